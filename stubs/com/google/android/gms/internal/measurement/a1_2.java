// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A filter id with its latest event time in seconds. */
public final class a1_2 {
    public int filterId;
    public long seconds;

    public static i2_2 t() {
        return new i2_2(new a1_2());
    }

    public void u(int filterId) {
        this.filterId = filterId;
    }

    public void v(long seconds) {
        this.seconds = seconds;
    }
}
