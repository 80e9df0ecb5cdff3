// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** A measurement flag; SHARED is the shared one, get() its value (off: no remote configuration exists). */
public final class MeasurementFlag {
    public static final MeasurementFlag SHARED = new MeasurementFlag();

    public Object get() {
        return Boolean.FALSE;
    }
}
