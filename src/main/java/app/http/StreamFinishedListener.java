package app.http;

import java.io.IOException;

/**
 * Told when an HTTP/1 body stream has finished: whether the connection may not be reused, the
 * codec, and the failure if any.
 */
public interface StreamFinishedListener {
    /**
     * e is null when the stream finished without failure.
     */
    void streamFinished(boolean noNewExchanges, Http1Codec codec, IOException e);
}
