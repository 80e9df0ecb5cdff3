package app.http;

import U4.c_2;

import Y4.g_2;

import d5.B_2;
import d5.F_2;
import d5.f_2;
import d5.n_2;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSink implements B_2 {
    public final n_2 timeout;

    public long bytesRemaining;

  public final g_2 connection;
    public boolean closed;

    /**
     * length is the declared body size, and close throws if fewer bytes were written.
     */
    public FixedLengthSink(final g_2 connection, final long length) {
        this.connection = connection;
        this.timeout = new n_2(connection.d.o.g());
        this.bytesRemaining = length;
    }

    @Override
    public final F_2 g() {
        return this.timeout;
    }

    @Override
    public final void r(final long byteCount, final f_2 source) {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            } else {
                final byte[] bytes = c_2.a;
                final long size = source.p;
                // byteCount must be non-negative and no larger than source.p; otherwise
                // ArrayIndexOutOfBoundsException is thrown.
                if (0L <= byteCount && 0L <= size && size >= byteCount) {
                    // Writing past the declared length fails before anything is written. For
                    // example, 12 bytes with 10 remaining throws.
                    if (byteCount > this.bytesRemaining) {
                        throw new ProtocolException("expected " + this.bytesRemaining + " bytes but received " + byteCount);
                    } else {
                        this.connection.d.r(byteCount, source);
                        this.bytesRemaining -= byteCount;
                    }
                } else {
                    throw new ArrayIndexOutOfBoundsException();
                }
            }
        } catch (Exception thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.closed) {
            return;
        } else {
            this.connection.d.flush();
        }
    }

    @Override
    public final void close() {
        try {
            if (!this.closed) {
                // closed is set before the check, so a short body throws only on the first close
                // and later calls return quietly. The timeout swap and state 3 happen only for a
                // complete body.
                this.closed = true;
                if (this.bytesRemaining > 0L) {
                    throw new ProtocolException("unexpected end of stream");
                } else {
                    final F_2 delegate = this.timeout.e;
                    this.timeout.e = F_2.d;
                    delegate.a();
                    delegate.b();
                    this.connection.e = 3;
                }
            }
        } catch (Exception thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
