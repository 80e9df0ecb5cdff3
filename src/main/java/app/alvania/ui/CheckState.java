/*
 * Enumerates four check states: None, Checked, Passed and Failed.
 */
package app.alvania.ui;

public enum CheckState {
    None,
    Checked,
    Passed,
    Failed;
}
