// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The upload controller's session bookkeeping. */
public final class SessionManager {
    public SessionManager(UploadController controller) {
    }

    public void initialize() {
    }
}
