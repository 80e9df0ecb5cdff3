/*
 * Builds, when the class loads, a table from CheckState ordinals to case numbers 1 to 4, for
 * switches over CheckState.
 */
package app.alvania.ui;

public abstract class StatusSwitchMap {
    // Maps CheckState ordinals to the case numbers used when switching over it.
    public static final int[] checkStateMapping;

    static {
        int[] mapping = new int[CheckState.values().length];
        // Each assignment is caught on its own, so a constant missing at run time leaves only its
        // slot at 0; for example, Passed, with ordinal 2, maps to 3.
        try {
            mapping[CheckState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CheckState.Checked.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CheckState.Passed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CheckState.Failed.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        checkStateMapping = mapping;
    }
}
