package storage;

import java.io.InputStream;
import java.io.OutputStream;

/** Static helpers that R8 merged into this class. */
public final class BluetoothPermissions {

    /** kotlin.io.ByteStreamsKt.copyTo with the default buffer size. */
    public static long copy(InputStream in, OutputStream out) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
    }
}
