// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Watches the network for the analytics uploads. */
public final class NetworkMonitor {
    public NetworkMonitor(UploadController controller) {
    }
}
