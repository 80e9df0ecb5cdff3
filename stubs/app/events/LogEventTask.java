// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Bundle;

/** Logs one analytics event on the analytics worker; the event goes to the Android log only. */
public final class LogEventTask implements Runnable {
    private final Object owner;
    private final String origin;
    private final String name;
    private final Bundle params;

    public LogEventTask(Object owner, String origin, String name, Bundle params) {
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        android.util.Log.v("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
    }
}
