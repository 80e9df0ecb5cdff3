// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import listeners.MeasurementEventListener;

/** Wraps an event listener for the measurement service. */
public final class ListenerWrapper {
    public final MeasurementEventListener listener;

    public ListenerWrapper(MeasurementEventListener listener) {
        this.listener = listener;
    }
}
