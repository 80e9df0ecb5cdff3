package z4;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under its R8 names. Where a call ends in an int mask, that mask marks
 * the arguments left at their Kotlin defaults.
 */
public final class h_2 {

    public static int B0(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static int C0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean E0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static int F0(CharSequence text, char c) {
        return StringsKt.lastIndexOf(text, c, StringsKt.getLastIndex(text), false);
    }

    public static String I0(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String J0(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static CharSequence K0(CharSequence text, int startIndex, int endIndex) {
        return StringsKt.removeRange(text, startIndex, endIndex);
    }

    public static List<String> M0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List<String> N0(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence Q0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean w0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean y0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }
}
