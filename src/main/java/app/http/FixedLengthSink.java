/*
 * Writes a request body of a declared length onto the codec's sink, counting down bytesRemaining
 * with each write. A write larger than what remains is refused with ProtocolException, and closing
 * before the count reaches zero also fails. A complete close detaches the wrapped timeout and sets
 * the codec state to 3; flush passes through to the codec's sink until the sink is closed.
 */
package app.http;

import okhttp3.internal.Util;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSink implements Sink {
    public final ForwardingTimeout timeout;

    public long bytesRemaining;

  public final Http1Codec connection;
    public boolean closed;

    public FixedLengthSink(final Http1Codec connection, final long length) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(connection.sink.timeout());
        this.bytesRemaining = length;
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final void write(final Buffer source, final long byteCount) {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            } else {
                final byte[] bytes = Util.EMPTY_BYTE_ARRAY;
                final long size = source.size();
                // byteCount must be non-negative and no larger than source.size(); otherwise
                // ArrayIndexOutOfBoundsException is thrown.
                if (0L <= byteCount && 0L <= size && size >= byteCount) {
                    // With 5 bytes remaining, a write of 8 fails here before anything is sent,
                    // leaving bytesRemaining at 5.
                    if (byteCount > this.bytesRemaining) {
                        throw new ProtocolException("expected " + this.bytesRemaining + " bytes but received " + byteCount);
                    } else {
                        this.connection.sink.write(source, byteCount);
                        // The count drops only after the sink write returns, so a write that
                        // throws leaves it unchanged.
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
            this.connection.sink.flush();
        }
    }

    @Override
    public final void close() {
        try {
            if (!this.closed) {
                // closed is set before the length check, so after a close that fails on missing
                // bytes a second close returns without throwing.
                this.closed = true;
                if (this.bytesRemaining > 0L) {
                    throw new ProtocolException("unexpected end of stream");
                } else {
                    final Timeout delegate = this.timeout.delegate();
                    this.timeout.setDelegate(Timeout.NONE);
                    delegate.clearDeadline();
                    delegate.clearTimeout();
                    // Only a body that delivered every declared byte reaches this state change.
                    this.connection.state = 3;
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
