/*
 * Static wrappers that call Kotlin's StringsKt with fixed values for its optional parameters.
 */
package text;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under a renamed name, with the Kotlin default arguments filled in. */
public final class StringUtils {

    public static String replace(String text, String oldValue, String newValue) {
        // false makes the match case-sensitive.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        // ignoreCase false and limit 0 make every delimiter occurrence split, with no cap on the
        // number of parts.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String substringAfter(String text, String delimiter) {
        // Passing text as the missing-delimiter value returns the whole input unchanged when the
        // delimiter is absent.
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
