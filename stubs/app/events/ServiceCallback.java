// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

/** The app's description sent with each call to the analytics service; it carries nothing here. */
public final class ServiceCallback implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
