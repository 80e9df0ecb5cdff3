// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A filter id with its latest event time in seconds. */
public final class FilterTimestamp {
    public int filterId;
    public long seconds;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new FilterTimestamp());
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }
}
