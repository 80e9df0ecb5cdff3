// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Facts about the analytics service on the device; there is none here. */
public final class ServiceUtils {
    public long getServiceVersion() {
        return 0L;
    }

    public boolean isEndpointAllowed(String packageName, String endpoint) {
        return false;
    }

    public long getTriggerEligibility() {
        return 0L;
    }

    /** Nothing is checked: the stand-in worker's thread is not kept. */
    public void assertOnWorkerThread() {
    }
}
