package strings;

/** kotlin.text.StringsKt under a renamed name. */
public final class StringUtils {
    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }
}
