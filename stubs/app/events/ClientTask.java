// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Reconnects the analytics service client; there is no service to reconnect to. */
public final class ClientTask implements Runnable {
    public ClientTask(ServiceClient client, int kind) {
    }

    @Override
    public void run() {
    }
}
