// Stands in for Play services sign-in's consent reply (play-services-base has it only as the R8-obfuscated
// signin.internal.zag); sign-in is a Google service, not rebuilt here, so no sign-in happens.
package K1;

import android.os.Parcel;
import android.os.Parcelable;

/** The consent reply a sign-in callback receives; it carries nothing here. */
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
