// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** A shared measurement counter. */
public final class MeasurementCounter {
    public static final AtomicInteger value = new AtomicInteger();
}
