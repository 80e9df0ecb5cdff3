// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** A filter id with its sequence event times in seconds. */
public final class SequenceTimestamps {
    public int filterId;
    public final List seconds = new ArrayList();

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new SequenceTimestamps());
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void addSeconds(List values) {
        seconds.addAll(values);
    }
}
