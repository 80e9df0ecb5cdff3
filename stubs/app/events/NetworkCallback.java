// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import java.io.IOException;

/** Receives the outcome of a measurement network request. */
public interface NetworkCallback {
    void onComplete(int code, IOException error, byte[] response);
}
