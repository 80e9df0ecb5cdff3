// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** A filter id with its sequence event times in seconds. */
public final class p1_2 {
    public int filterId;
    public final List seconds = new ArrayList();

    public static i2_2 u() {
        return new i2_2(new p1_2());
    }

    public void v(int filterId) {
        this.filterId = filterId;
    }

    public void w(List values) {
        seconds.addAll(values);
    }
}
