// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** An event filter; no audience filters are configured here. */
public final class EventFilter {
    public int getId() {
        return 0;
    }

    public boolean resetsSequence() {
        return false;
    }
}
