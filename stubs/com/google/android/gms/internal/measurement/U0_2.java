// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** An audience's filter results: its id, whether it is new, the stored and the current results. */
public final class U0_2 {
    public int audienceId;
    public boolean isNew;
    public n1_2 previous;
    public n1_2 current;

    public static i2_2 w() {
        return new i2_2(new U0_2());
    }

    public void x(int audienceId) {
        this.audienceId = audienceId;
    }

    public void A(boolean isNew) {
        this.isNew = isNew;
    }

    public void z(n1_2 previous) {
        this.previous = previous;
    }

    public void y(n1_2 current) {
        this.current = current;
    }
}
