// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcel sent with the analytics service's listener call; it carries nothing here. */
public final class IconUpdateRunnable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
