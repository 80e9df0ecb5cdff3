package Y4;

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
public final class g_2 {
    public final OkHttpClient a;
    public final W4.f_2 b;
    public final BufferedSource c;
    public final BufferedSink d;
    public int e;

    public g_2(OkHttpClient client, W4.f_2 listener, BufferedSource source, BufferedSink sink) {
        this.a = client;
        this.b = listener;
        this.c = source;
        this.d = sink;
    }

    /** Reads header lines up to the empty line, e.g. the trailers after the last chunk. */
    public Headers h() throws IOException {
        Headers.Builder headers = new Headers.Builder();
        for (String line = c.readUtf8LineStrict(); !line.isEmpty(); line = c.readUtf8LineStrict()) {
            headers.add(line);
        }
        return headers.build();
    }
}
