// Stands in for Play services sign-in internals (a Google service, not served here); no sign-in happens.
package K1;

import android.os.Parcel;
import android.os.Parcelable;

/** The account result a sign-in callback receives; it carries nothing here. */
public final class b_2 {
    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel parcel) {
            return new b_2();
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
