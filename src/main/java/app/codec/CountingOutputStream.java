/*
 * Wraps an output stream, adds each written length to byteCount after the write returns, and
 * passes the new total to the listener.
 */
package app.codec;

import kotlin.jvm.functions.Function1;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
    public final Function1 listener;
    public long byteCount;

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // If out.write throws, the count update and the listener call are both skipped.
        out.write(buffer, offset, length);
        byteCount = byteCount + length;
        listener.invoke(Long.valueOf(byteCount));
    }

    @Override
    public void write(int b) throws IOException {
        // A single byte goes through the array write. So writing 10 bytes and then one byte
        // reports 10, then 11.
        write(new byte[]{(byte) b}, 0, 1);
    }

    public CountingOutputStream(OutputStream outputStream, Function1 listener) {
        super(outputStream);
        this.listener = listener;
    }
}
