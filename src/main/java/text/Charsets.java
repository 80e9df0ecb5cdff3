package text;

/** kotlin.text.Charsets under a renamed name. */
public final class Charsets {
    public static final java.nio.charset.Charset UTF_8 = kotlin.text.Charsets.UTF_8;
}
