// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** The shared supplier of a measurement flag group: p.o.o is the current group. */
public final class V3 {
    public static final V3 p = new V3();
    public final Holder o = new Holder();

    /** Holds the supplied group. */
    public static final class Holder {
        public final Object o = new W3_2();
    }
}
