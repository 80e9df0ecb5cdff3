package app.http;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.BufferedSource;

/**
 * State of one HTTP/1 exchange that the app/http body streams share: the client (for its cookie
 * jar), the finish listener, the connection's source and sink, and the exchange state
 * (3 = request body written, 5 = reading the response body, 6 = closed).
 */
public final class Http1Codec {
    /**
     * Read for its cookie jar.
     */
    public final OkHttpClient client;
    public final StreamFinishedListener listener;
    public final BufferedSource source;
    public final BufferedSink sink;
    /**
     * Plain int with no synchronization. The body streams update it as the exchange moves through
     * 3, 5 and 6.
     */
    public int state;

    public Http1Codec(OkHttpClient client, StreamFinishedListener listener, BufferedSource source, BufferedSink sink) {
        this.client = client;
        this.listener = listener;
        this.source = source;
        this.sink = sink;
    }

    /** Reads header lines up to the empty line, e.g. the trailers after the last chunk. */
    public Headers readHeaders() throws IOException {
        Headers.Builder headers = new Headers.Builder();
        // readUtf8LineStrict throws EOFException if the source ends before a line break, so a
        // cut-off header block fails instead of returning partial headers.
        for (String line = source.readUtf8LineStrict(); !line.isEmpty(); line = source.readUtf8LineStrict()) {
            // Headers.Builder.add(String) requires a "name: value" line and throws
            // IllegalArgumentException on a line without a colon.
            headers.add(line);
        }
        return headers.build();
    }
}
