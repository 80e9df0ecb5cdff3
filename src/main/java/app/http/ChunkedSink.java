package app.http;

import Y4.g_2;

import d5.B_2;
import d5.F_2;
import d5.f_2;
import d5.n_2;
import d5.v_2;

import java.io.IOException;

public final class ChunkedSink implements B_2 {
    public final n_2 timeout;

    public final g_2 connection;
    public boolean closed;

    public ChunkedSink(final g_2 connection) {
        this.connection = connection;
        this.timeout = new n_2(connection.d.o.g());
    }

    @Override
    public final F_2 g() {
        return this.timeout;
    }

    /**
     * Writes one chunk as size, line ending, data, line ending. A zero count writes nothing,
     * because a zero-size chunk marks the end of a chunked body.
     */
    @Override
    public final void r(final long byteCount, final f_2 source) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else if (byteCount != 0L) {
            final g_2 connection = this.connection;
            final v_2 sink = connection.d;
            if (sink.q) {
                throw new IllegalStateException("closed");
            } else {
                sink.p.z(byteCount);
                sink.a();
                sink.p("\r\n");
                connection.d.r(byteCount, source);
                connection.d.p("\r\n");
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
    public final synchronized void close() {
        if (this.closed) {
            return;
        } else {
            this.closed = true;
            // Writes the final zero-size chunk and an empty trailer section. closed is set first,
            // so repeated close calls write this only once.
            this.connection.d.p("0\r\n\r\n");
            final F_2 delegate = this.timeout.e;
            this.timeout.e = F_2.d;
            delegate.a();
            delegate.b();
            this.connection.e = 3;
        }
    }
}
