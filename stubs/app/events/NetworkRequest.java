// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** A measurement network request and the callback that gets its outcome. */
public final class NetworkRequest {
    public NetworkCallback callback;
}
