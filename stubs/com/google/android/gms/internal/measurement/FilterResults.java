// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** Filter results: result bits, present bits, latest timestamps and sequence timestamps. */
public final class FilterResults {
    public final List resultBits = new ArrayList();
    public final List presentBits = new ArrayList();
    public final List timestamps = new ArrayList();
    public final List sequenceTimestamps = new ArrayList();

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new FilterResults());
    }

    public void addResultBits(List values) {
        resultBits.addAll(values);
    }

    public void addPresentBits(List values) {
        presentBits.addAll(values);
    }

    public void addTimestamps(List values) {
        timestamps.addAll(values);
    }

    public void addSequenceTimestamps(List values) {
        sequenceTimestamps.addAll(values);
    }
}
