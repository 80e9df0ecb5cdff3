// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** The upload controller's event store. */
public final class EventStore {
    public EventStore(UploadController controller) {
    }

    public void initialize() {
    }
}
