// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Sends a request to the analytics service; there is none, so nothing is sent. */
public final class RequestTask implements Runnable {
    public RequestTask(ServiceClient client, ServiceRequest request, int kind) {
    }

    @Override
    public void run() {
    }
}
