/*
 * Immutable set of three booleans; each constructor argument goes to the flag with the matching
 * number.
 */
package app.model;

public final class ToggleOptions {
    public final boolean flagOne;
    public final boolean flagThree;
    public final boolean flagTwo;

    public ToggleOptions(boolean value1, boolean value2, boolean value3) {
        this.flagOne = value1;
        this.flagTwo = value2;
        this.flagThree = value3;
    }
}
