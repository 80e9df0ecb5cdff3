package z4;

/** kotlin.text.Charsets under a renamed name (see a_2). */
public final class Charsets {
    public static final java.nio.charset.Charset b = a_2.b;
}
