// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The upload controller's stored state. */
public final class UploadState {
    public final LongPreference firstRunTime = new LongPreference();

    public UploadState(UploadController controller) {
    }

    public void initialize() {
    }
}
