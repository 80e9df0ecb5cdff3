/*
 * Wraps an input stream and keeps a running total of bytes read or skipped, passing the new total
 * to the listener after each bulk read and each skip. mark and reset save and restore that total,
 * so bytes read again after a reset are not counted twice. The listener is not null-checked but is
 * invoked unconditionally.
 */
package app.codec;

import kotlin.jvm.functions.Function1;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class CountingInputStream extends FilterInputStream {
    public final Function1 listener;
    public long markPosition;
    public long byteCount;

    @Override
    public void mark(int i) {
        super.mark(i);
        markPosition = byteCount;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int hasRead = super.read(buffer, offset, length);
        // Only positive counts are added, so end of stream (-1) leaves the total unchanged. The
        // listener still fires with that total.
        byteCount = Integer.valueOf(hasRead).intValue() > 0 ? Integer.valueOf(hasRead).intValue() + byteCount : byteCount;
        listener.invoke(Long.valueOf(byteCount));
        return hasRead;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // A single-byte read goes through the bulk read, so counting and the listener happen
        // exactly once. The & 0xff turns byte -1 into 255, which keeps -1 free to mean end of
        // stream.
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        byteCount += skipped;
        listener.invoke(Long.valueOf(byteCount));
        return skipped;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // reset restores the saved total but does not call the listener.
        byteCount = markPosition;
    }

    public CountingInputStream(InputStream inputStream, Function1 listener) {
        super(inputStream);
        Intrinsics.checkNotNullParameter(inputStream, "stream");
        this.listener = listener;
        // markPosition stays -1 until mark is first called.
        markPosition = -1;
    }
}
