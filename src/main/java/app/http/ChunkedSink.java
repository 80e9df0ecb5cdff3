/*
 * Writes a request body in HTTP/1.1 chunked encoding onto the codec's sink, framing each non-empty
 * write as one chunk and ending the body with a zero-size chunk on close. Closing also detaches
 * the wrapped timeout and sets the codec state to 3.
 */
package app.http;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;
import okio.BufferedSink;

import java.io.IOException;

public final class ChunkedSink implements Sink {
    public final ForwardingTimeout timeout;

    public final Http1Codec connection;
    public boolean closed;

    public ChunkedSink(final Http1Codec connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(connection.sink.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final void write(final Buffer source, final long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else if (byteCount != 0L) {
            final Http1Codec connection = this.connection;
            final BufferedSink sink = connection.sink;
            if (!sink.isOpen()) {
                throw new IllegalStateException("closed");
            } else {
                // The chunk header is the size in hexadecimal; writing 26 bytes sends "1a\r\n",
                // then the 26 bytes, then "\r\n".
                sink.buffer().writeHexadecimalUnsignedLong(byteCount);
                sink.emitCompleteSegments();
                sink.writeUtf8("\r\n");
                connection.sink.write(source, byteCount);
                connection.sink.writeUtf8("\r\n");
            }
        }
    }

    @Override
    public final synchronized void flush() throws IOException {
        if (this.closed) {
            return;
        } else {
            this.connection.sink.flush();
        }
    }

    @Override
    public final synchronized void close() throws IOException {
        if (this.closed) {
            return;
        } else {
            this.closed = true;
            // The terminator is a zero-size chunk followed by an empty trailer section; setting
            // closed first keeps a second close from writing it again.
            this.connection.sink.writeUtf8("0\r\n\r\n");
            final Timeout delegate = this.timeout.delegate();
            this.timeout.setDelegate(Timeout.NONE);
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.connection.state = 3;
        }
    }
}
