// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package clearcut;

import android.os.Parcel;
import android.os.Parcelable;

/** A logged event a clearcut callback receives; it carries nothing here. */
public final class LogEvent {
    public static final Parcelable.Creator<LogEvent> CREATOR = new Parcelable.Creator<LogEvent>() {
        @Override
        public LogEvent createFromParcel(Parcel parcel) {
            return new LogEvent();
        }

        @Override
        public LogEvent[] newArray(int size) {
            return new LogEvent[size];
        }
    };
}
