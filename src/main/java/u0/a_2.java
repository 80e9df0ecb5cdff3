package u0;

/** R8 string-concatenation outlines. */
public final class a_2 {
    public static String o(String a, String b, String c) {
        return a + b + c;
    }

    public static String v(String a, String b) {
        return a + b;
    }
}
