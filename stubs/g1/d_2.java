// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package g1;

import android.os.Parcel;
import android.os.Parcelable;

/** A logged event a clearcut callback receives; it carries nothing here. */
public final class d_2 {
    public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel parcel) {
            return new d_2();
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
