// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** A measurement network request and the callback that gets its outcome. */
public final class NetworkRequest {
    public NetworkCallback callback;
}
