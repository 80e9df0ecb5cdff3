// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** Filter results: result bits, present bits, latest timestamps and sequence timestamps. */
public final class n1_2 {
    public final List resultBits = new ArrayList();
    public final List presentBits = new ArrayList();
    public final List timestamps = new ArrayList();
    public final List sequenceTimestamps = new ArrayList();

    public static i2_2 x() {
        return new i2_2(new n1_2());
    }

    public void B(List values) {
        resultBits.addAll(values);
    }

    public void z(List values) {
        presentBits.addAll(values);
    }

    public void D(List values) {
        timestamps.addAll(values);
    }

    public void F(List values) {
        sequenceTimestamps.addAll(values);
    }
}
