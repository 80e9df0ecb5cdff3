/*
 * Static helpers that each join their arguments into one String with +.
 */
package text;

/** R8 string-concatenation outlines. */
public final class TextJoiner {

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /**
     * b goes through string conversion, so a null b appends "null".
     */
    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }

    public static String surround(String a, String b, String c) {
        return a + b + c;
    }

    public static String formatPair(int first, int second, String firstLabel, String secondLabel) {
        // Each label comes before its number. For example, (3, 7, "x=", ", y=") gives "x=3, y=7".
        return firstLabel + first + secondLabel + second;
    }
}
