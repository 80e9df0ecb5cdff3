package z4;

/** kotlin.text.StringsKt under a renamed name; w0 is startsWith. */
public final class StringsKt {
    public static boolean w0(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
