// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** The shared supplier of a measurement flag group: INSTANCE.holder.group is the current group. */
public final class FlagSupplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();
    public final Holder holder = new Holder();

    /** Holds the supplied group. */
    public static final class Holder {
        public final Object group = new FlagGroup();
    }
}
