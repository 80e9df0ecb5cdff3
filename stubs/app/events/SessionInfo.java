// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

/** Session details read back from the analytics service; they carry nothing here. */
public final class SessionInfo implements Parcelable {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel parcel) {
            return new SessionInfo();
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
