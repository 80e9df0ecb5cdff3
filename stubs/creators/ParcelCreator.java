// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.events.ConfigParcel;

/** Reads analytics parcels back; kind 2 is ConfigParcel. No analytics service sends one here. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new ConfigParcel[size];
    }
}
