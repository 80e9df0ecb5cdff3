/*
 * A parcelable record holding package, app id, an origin property, timestamps, an enabled flag, a
 * trigger string and three event parcels. It is built field by field or copied from another
 * instance. writeToParcel lays the fields out in safe-parcel form, tagging each with a numeric
 * field id inside one object header.
 */
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

public final class ConfigParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new creators.ParcelCreator(2);
    public String packageName;
    public String appId;
    public UserPropertyParcel origin;
    public long creationTime;
    public boolean enabled;
    public String trigger;
    public final EventParcel firstEvent;
    public long lastUpdate;
    public EventParcel lastEvent;
    public final long windowStart;
    public final EventParcel windowEnd;

    /**
     * Shallow copy: the string, origin and event references are shared with the source, not
     * duplicated; a null source is rejected.
     */
    public ConfigParcel(final ConfigParcel other) {
        super();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(other);
        this.packageName = other.packageName;
        this.appId = other.appId;
        this.origin = other.origin;
        this.creationTime = other.creationTime;
        this.enabled = other.enabled;
        this.trigger = other.trigger;
        this.firstEvent = other.firstEvent;
        this.lastUpdate = other.lastUpdate;
        this.lastEvent = other.lastEvent;
        this.windowStart = other.windowStart;
        this.windowEnd = other.windowEnd;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.packageName);
        ParcelWriter.writeString(parcel, 3, this.appId);
        ParcelWriter.writeParcelable(parcel, 4, this.origin, flags);
        final long creationTime = this.creationTime;
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(creationTime);
        final boolean enabled = this.enabled;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt((int)(enabled ? 1 : 0));
        ParcelWriter.writeString(parcel, 7, this.trigger);
        ParcelWriter.writeParcelable(parcel, 8, this.firstEvent, flags);
        final long lastUpdate = this.lastUpdate;
        ParcelWriter.writeHeader(parcel, 9, 8);
        parcel.writeLong(lastUpdate);
        ParcelWriter.writeParcelable(parcel, 10, this.lastEvent, flags);
        ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.windowStart);
        ParcelWriter.writeParcelable(parcel, 12, this.windowEnd, flags);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public ConfigParcel(final String packageName, final String appId, final UserPropertyParcel origin, final long creationTime, final boolean enabled, final String trigger, final EventParcel firstEvent, final long lastUpdate, final EventParcel lastEvent, final long windowStart, final EventParcel windowEnd) {
        super();
        this.packageName = packageName;
        this.appId = appId;
        this.origin = origin;
        this.creationTime = creationTime;
        this.enabled = enabled;
        this.trigger = trigger;
        this.firstEvent = firstEvent;
        this.lastUpdate = lastUpdate;
        this.lastEvent = lastEvent;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
