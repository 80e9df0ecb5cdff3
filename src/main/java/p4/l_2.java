package p4;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

/** kotlin.io.FilesKt under its R8 name: O extension, P nameWithoutExtension, R readText. */
public final class l_2 {

    public static String O(File file) {
        return FilesKt.getExtension(file);
    }

    public static String P(File file) {
        return FilesKt.getNameWithoutExtension(file);
    }

    public static String R(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
