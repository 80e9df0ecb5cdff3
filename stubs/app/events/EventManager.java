// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Bundle;

/** Logs analytics events to the Android log only. */
public final class EventManager {
    public MeasurementContext context;
    public DelayedTask consentTask;
    public DelayedTask triggerTask;

    /** Nothing is checked: the stand-in has no worker thread of its own to compare with. */
    public void assertOnWorkerThread() {
    }

    public void assertInitialized() {
    }
    public boolean registrationPending;

    public void logEvent(String origin, String name, Bundle params) {
        android.util.Log.v("FA", "event " + origin + "/" + name + " " + params);
    }

    /** Tries a pending trigger registration again; there is no service to register with. */
    public void retry() {
    }
}
