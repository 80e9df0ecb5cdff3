/*
 * Adapter chip kinds: None is ordinal 0, Nordic_MDBT42T ordinal 1.
 */
package model;

public enum ChipType {
    None,
    Nordic_MDBT42T
}
