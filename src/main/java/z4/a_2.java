package z4;

import java.nio.charset.Charset;

/** kotlin.text.Charsets under its R8 name; the NC code is read and written as UTF-8. */
public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
    public static final Charset b = kotlin.text.Charsets.UTF_8;
}
