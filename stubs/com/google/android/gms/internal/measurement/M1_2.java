// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** A shared measurement counter. */
public final class M1_2 {
    public static final AtomicInteger i = new AtomicInteger();
}
