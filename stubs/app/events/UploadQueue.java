// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The upload controller's queue. */
public final class UploadQueue {
    public UploadQueue(UploadController controller, int kind) {
    }

    public void initialize() {
    }
}
