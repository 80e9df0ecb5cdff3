// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A user property filter; no audience filters are configured here. */
public final class PropertyFilter {
    public int getId() {
        return 0;
    }
}
