// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import listeners.MeasurementEventListener;

/** Wraps an event listener for the measurement service. */
public final class i0_2 {
    public final MeasurementEventListener a;

    public i0_2(MeasurementEventListener listener) {
        this.a = listener;
    }
}
