// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Reads pending trigger events of the analytics service; there are none. */
public final class EventTask implements Runnable {
    public EventTask(EventManager manager, int kind) {
    }

    @Override
    public void run() {
    }
}
