// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package clearcut;

import android.os.Parcel;
import android.os.Parcelable;

/** Details a clearcut callback receives; they carry nothing here. */
public final class LogDetails {
    public static final Parcelable.Creator<LogDetails> CREATOR = new Parcelable.Creator<LogDetails>() {
        @Override
        public LogDetails createFromParcel(Parcel parcel) {
            return new LogDetails();
        }

        @Override
        public LogDetails[] newArray(int size) {
            return new LogDetails[size];
        }
    };
}
