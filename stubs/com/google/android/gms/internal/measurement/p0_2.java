// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** An event filter; no audience filters are configured here. */
public final class p0_2 {
    public int q() {
        return 0;
    }

    public boolean v() {
        return false;
    }
}
