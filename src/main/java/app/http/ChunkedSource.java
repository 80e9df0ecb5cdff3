package app.http;

import T4.b_2;
import T4.n_2;
import T4.p_2;

import U4.c_2;

import Y4.g_2;

import d5.f_2;

import java.io.IOException;
import java.net.ProtocolException;

public final class ChunkedSource extends AbstractSource {
    public final g_2 connection;
    public long bytesRemaining;
    public boolean hasMoreChunks;
    public final p_2 url;

    public ChunkedSource(final g_2 connection, final p_2 url) {
        super(connection);
        // -1 means no chunk header has been read yet, and 0 means the current chunk is used up.
        this.bytesRemaining = -1L;
        this.hasMoreChunks = true;
        this.connection = connection;
        this.url = url;
    }

    @Override
    public final long n(final long byteCount, final f_2 sink) {
        try {
            if (byteCount < 0L) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            if (!this.hasMoreChunks) {
                return -1L;
            }
            final long previous = this.bytesRemaining;
            // The next chunk header is read at the start of the body or after the previous chunk
            // is used up.
            if (previous == 0L || previous == -1L) {
                if (previous != -1L) {
                    // Skip the line ending that follows the previous chunk.
                    this.connection.c.s(Long.MAX_VALUE);
                }
                try {
                    this.bytesRemaining = this.connection.c.f();
                    // Anything after the size must be empty or start with ';' (a chunk extension);
                    // otherwise the stream is rejected.
                    final String extensions = this.connection.c.s(Long.MAX_VALUE).trim();
                    if (this.bytesRemaining < 0L || !extensions.isEmpty() && !extensions.startsWith(";")) {
                        throw new ProtocolException("expected chunk size and optional extensions but was \""
                                + this.bytesRemaining + extensions + "\"");
                    }
                } catch (NumberFormatException e) {
                    // Number format errors are rethrown as ProtocolException, so callers see a
                    // single exception type.
                    throw new ProtocolException(e.getMessage());
                }
                // A zero-size chunk ends the body: trailers are read and handed on, and the
                // exchange completes with reuse on.
                if (this.bytesRemaining == 0L) {
                    this.hasMoreChunks = false;
                    final b_2 handler = this.connection.a.v;
                    final n_2 trailers = this.connection.h();
                    X4.e_2.d(handler, this.url, trailers);
                    this.complete(true, null);
                }
                if (!this.hasMoreChunks) {
                    return -1L;
                }
            }
            // A read never goes past the current chunk, so the next header is not taken as data.
            // For example, 100 requested with 30 left reads at most 30.
            final long read = super.n(Math.min(byteCount, this.bytesRemaining), sink);
            // If the stream ends inside a chunk, the exchange ends without reuse and the read
            // throws.
            if (read == -1L) {
                final ProtocolException e = new ProtocolException("unexpected end of stream");
                this.complete(false, e);
                throw e;
            }
            this.bytesRemaining -= read;
            return read;
        } catch (Exception thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        if (!this.closed) {
            // Unread chunks are discarded through c_2.q(this, 100); if that returns false or
            // throws, the exchange ends without reuse.
            if (this.hasMoreChunks) {
                boolean discarded = false;
                try {
                    discarded = c_2.q(this, 100);
                } catch (IOException e) {
                    // A failed discard counts as not discarded.
                }
                if (!discarded) {
                    this.complete(false, null);
                }
            }

            this.closed = true;
        }
    }

    // Rethrows a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
