package textutil;

/** An R8 string-concatenation outline. */
public final class TextJoiner {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
