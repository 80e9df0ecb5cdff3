// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The client of the analytics service; there is no service here, so it stays local and idle. */
public final class ServiceClient extends ComponentBase {
    public ServiceClient(MeasurementContext context) {
        super(context);
    }

    public void onServiceDisconnected(android.content.ComponentName name) {
        android.util.Log.v("FA", "analytics service disconnected: " + name);
    }

    public void assertInitialized() {
    }

    public boolean isRemoteService() {
        return false;
    }

    public ServiceRequest createRequest(boolean withConsent) {
        return new ServiceRequest();
    }

    public void enqueue(Runnable task) {
        context.scheduler.post(task);
    }
}
