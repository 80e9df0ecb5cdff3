// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The upload controller's event store. */
public final class EventStore {
    public EventStore(UploadController controller) {
    }

    public void initialize() {
    }
}
