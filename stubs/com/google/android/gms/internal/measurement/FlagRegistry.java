// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** Flag-registry warm-up called before reading a flag; nothing to prepare here. */
public final class FlagRegistry {
    public static void prepare() {
    }
}
