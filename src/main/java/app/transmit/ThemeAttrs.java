package app.transmit;

public abstract class ThemeAttrs {
    /**
     * These are shared attribute id arrays. They are public and mutable, so nothing should write
     * into them.
     */
    public static final int[] spinnerAttrs = {2130969624};
    public static final int[] themeAttrs = {2130969621, 2130969628, 2130969629};
}
