package text;

import java.util.List;

/** kotlin.text.StringsKt under a renamed name, with the Kotlin default arguments filled in. */
public final class StringsKt {

    public static String trimEnd(String text, char... chars) {
        return kotlin.text.StringsKt.trimEnd(text, chars);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
