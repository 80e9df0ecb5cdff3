// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

/** An analytics event sent to the analytics service; it carries nothing here. */
public final class EventParcel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
