package buffers;

import java.io.ByteArrayOutputStream;

/** kotlin.io's ExposedByteArrayOutputStream: a ByteArrayOutputStream whose buffer can be read. */
public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    public byte[] buffer() {
        // The live buffer, not a copy; only the first size() bytes hold written data.
        return buf;
    }
}
