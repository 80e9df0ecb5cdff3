/*
 * Reads a response body of known length from the codec's source, capping each read at
 * bytesRemaining and completing the exchange with reuse as soon as the count reaches zero. A
 * stream that ends early fails with ProtocolException and ends the exchange without reuse. Closing
 * with bytes still left tries to drain them within 100 ms and completes without reuse if that does
 * not succeed.
 */
package app.http;

import okhttp3.internal.Util;

import java.util.concurrent.TimeUnit;

import okio.Buffer;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource extends AbstractSource {
    public long bytesRemaining;

    public FixedLengthSource(Http1Codec exchange) {
        super(exchange);
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            if (byteCount < 0L) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }

            if (this.closed) {
                throw new IllegalStateException("closed");
            }

            // With a count of zero, every read returns -1 without touching the underlying source.
            if (bytesRemaining == 0L) {
                return -1L;
            }

            long read = super.read(sink, Math.min(bytesRemaining, byteCount));
            if (read == -1L) {
                ProtocolException e = new ProtocolException("unexpected end of stream");
                complete(false, e);
                throw e;
            }

            this.bytesRemaining -= read;
            if (this.bytesRemaining == 0L) {
                // Completing here, rather than waiting for a later -1 read, releases the exchange
                // as soon as the last byte arrives.
                complete(true, null);
            }
            return read;
        } catch (Exception thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        if (!this.closed) {
            if (this.bytesRemaining != 0L) {
                boolean discarded = false;
                try {
                    discarded = Util.skipAll(this, 100, TimeUnit.MILLISECONDS);
                } catch (IOException e) {
                    // A failed discard counts as not discarded.
                }
                if (!discarded) {
                    complete(false, null);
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
