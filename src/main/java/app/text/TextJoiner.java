package app.text;

/** An R8 string-concatenation outline. */
public final class TextJoiner {
    /**
     * A null b is appended as the text "null", as Java string concatenation does.
     */
    public static String concat(String a, Object b) {
        return a + b;
    }
}
