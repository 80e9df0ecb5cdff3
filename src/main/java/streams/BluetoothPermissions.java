package streams;

import java.io.InputStream;
import java.io.OutputStream;

/** R8-merged helper; copy is kotlin.io.ByteStreamsKt.copyTo with the default buffer size. */
public final class BluetoothPermissions {
    public static long copy(InputStream in, OutputStream out) {
        // Returns the number of bytes copied. Neither stream is closed here.
        return kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
    }
}
