// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package g1;

import android.os.Parcel;
import android.os.Parcelable;

/** Details a clearcut callback receives; they carry nothing here. */
public final class c_2 {
    public static final Parcelable.Creator<c_2> CREATOR = new Parcelable.Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel parcel) {
            return new c_2();
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };
}
