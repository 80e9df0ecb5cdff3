package app.http;

import Y4.g_2;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;
import okio.BufferedSink;

import java.io.IOException;

public final class ChunkedSink implements Sink {
    public final ForwardingTimeout timeout;

    public final g_2 connection;
    public boolean closed;

    public ChunkedSink(final g_2 connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(connection.d.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    /**
     * Writes one chunk as size, line ending, data, line ending. A zero count writes nothing,
     * because a zero-size chunk marks the end of a chunked body.
     */
    @Override
    public final void write(final Buffer source, final long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else if (byteCount != 0L) {
            final g_2 connection = this.connection;
            final BufferedSink sink = connection.d;
            if (!sink.isOpen()) {
                throw new IllegalStateException("closed");
            } else {
                sink.buffer().writeHexadecimalUnsignedLong(byteCount);
                sink.emitCompleteSegments();
                sink.writeUtf8("\r\n");
                connection.d.write(source, byteCount);
                connection.d.writeUtf8("\r\n");
            }
        }
    }

    @Override
    public final synchronized void flush() throws IOException {
        if (this.closed) {
            return;
        } else {
            this.connection.d.flush();
        }
    }

    @Override
    public final synchronized void close() throws IOException {
        if (this.closed) {
            return;
        } else {
            this.closed = true;
            // Writes the final zero-size chunk and an empty trailer section. closed is set first,
            // so repeated close calls write this only once.
            this.connection.d.writeUtf8("0\r\n\r\n");
            final Timeout delegate = this.timeout.delegate();
            this.timeout.setDelegate(Timeout.NONE);
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.connection.e = 3;
        }
    }
}
