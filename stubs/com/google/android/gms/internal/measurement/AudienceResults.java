// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** An audience's filter results: its id, whether it is new, the stored and the current results. */
public final class AudienceResults {
    public int audienceId;
    public boolean isNew;
    public FilterResults previous;
    public FilterResults current;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new AudienceResults());
    }

    public void setAudienceId(int audienceId) {
        this.audienceId = audienceId;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setPrevious(FilterResults previous) {
        this.previous = previous;
    }

    public void setCurrent(FilterResults current) {
        this.current = current;
    }
}
