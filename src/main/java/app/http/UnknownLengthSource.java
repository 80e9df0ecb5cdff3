/*
 * Reads a response body that runs until the underlying source ends; reaching that end completes
 * the exchange with reuse, while closing before it completes without reuse.
 */
package app.http;

import okio.Buffer;

public final class UnknownLengthSource extends AbstractSource {
    public boolean endOfInput;

    public UnknownLengthSource(Http1Codec exchange) {
        super(exchange);
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        if (byteCount < 0L) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        } else if (this.closed) {
            throw new IllegalStateException("closed");
        } else if (this.endOfInput) {
            return -1L;
        } else {
            long read = super.read(sink, byteCount);
            if (read == -1L) {
                // endOfInput makes later reads return -1 without touching the source and lets
                // close skip completion.
                this.endOfInput = true;
                complete(true, null);
                return -1L;
            } else {
                return read;
            }
        }
    }

    @Override
    public final void close() {
        if (!this.closed) {
            if (!this.endOfInput) {
                complete(false, null);
            }

            this.closed = true;
        }
    }
}
