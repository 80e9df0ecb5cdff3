// Stands in for Play services sign-in's account result (play-services-base has it only as the R8-obfuscated
// signin.internal.zaa); sign-in is a Google service, not rebuilt here, so no sign-in happens.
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
