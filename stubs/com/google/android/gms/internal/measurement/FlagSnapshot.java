// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** Reads the feature-flag snapshot before a flag is checked; there is none to read here. */
public final class FlagSnapshot {
    private FlagSnapshot() {
    }

    public static void read() {
    }
}
