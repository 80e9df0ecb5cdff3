/*
 * Reads a chunked HTTP/1.1 response body from the codec's source, parsing each chunk header and
 * handing out at most the bytes left in the current chunk. bytesRemaining is -1 before the first
 * header, counts down within a chunk, and is 0 when the next header is due. A zero-size chunk
 * marks the end: trailers are read and passed to the client's cookie jar for this url, and the
 * exchange completes with reuse. Closing early tries to drain the remaining chunks and completes
 * without reuse if that does not succeed.
 */
package app.http;

import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import okhttp3.internal.Util;

import java.util.concurrent.TimeUnit;

import okio.Buffer;

import java.io.IOException;
import java.net.ProtocolException;

public final class ChunkedSource extends AbstractSource {
    public final Http1Codec connection;
    public long bytesRemaining;
    public boolean hasMoreChunks;
    public final HttpUrl url;

    public ChunkedSource(final Http1Codec connection, final HttpUrl url) {
        super(connection);
        this.bytesRemaining = -1L;
        this.hasMoreChunks = true;
        this.connection = connection;
        this.url = url;
    }

    @Override
    public final long read(final Buffer sink, final long byteCount) {
        try {
            if (byteCount < 0L) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // Once the last chunk has been seen, every read reports end of stream.
            if (!this.hasMoreChunks) {
                return -1L;
            }
            final long previous = this.bytesRemaining;
            if (previous == 0L || previous == -1L) {
                if (previous != -1L) {
                    // Skip the line ending that follows the previous chunk.
                    this.connection.source.readUtf8LineStrict(Long.MAX_VALUE);
                }
                try {
                    // A header such as "1a;name=value" gives 26 bytes with extensions
                    // ";name=value"; text after the size that does not start with a semicolon, or
                    // a size that comes out negative, is rejected.
                    this.bytesRemaining = this.connection.source.readHexadecimalUnsignedLong();
                    final String extensions = this.connection.source.readUtf8LineStrict(Long.MAX_VALUE).trim();
                    if (this.bytesRemaining < 0L || !extensions.isEmpty() && !extensions.startsWith(";")) {
                        throw new ProtocolException("expected chunk size and optional extensions but was \""
                                + this.bytesRemaining + extensions + "\"");
                    }
                } catch (NumberFormatException e) {
                    // Malformed hex digits surface as a ProtocolException carrying the parser's
                    // message.
                    throw new ProtocolException(e.getMessage());
                }
                if (this.bytesRemaining == 0L) {
                    this.hasMoreChunks = false;
                    final CookieJar handler = this.connection.client.cookieJar();
                    final Headers trailers = this.connection.readHeaders();
                    okhttp3.internal.http.HttpHeaders.receiveHeaders(handler, this.url, trailers);
                    this.complete(true, null);
                }
                if (!this.hasMoreChunks) {
                    return -1L;
                }
            }
            // Capping at bytesRemaining keeps a read from running past the chunk boundary into the
            // next chunk header.
            final long read = super.read(sink, Math.min(byteCount, this.bytesRemaining));
            // End of stream inside a chunk means the body was cut short, so the exchange ends
            // without reuse.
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
            // Unread chunks are discarded through Util.skipAll(this, 100 ms); if that returns false or
            // throws, the exchange ends without reuse.
            if (this.hasMoreChunks) {
                boolean discarded = false;
                try {
                    discarded = Util.skipAll(this, 100, TimeUnit.MILLISECONDS);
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
