// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The connection to the analytics service, handing events on to its client. */
public final class ServiceConnectionHandler {
    public ServiceClient client;
}
