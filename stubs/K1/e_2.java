// Stands in for Play services sign-in's response (play-services-base has it only as the R8-obfuscated
// signin.internal.zak); sign-in is a Google service, not rebuilt here, so no sign-in happens.
package K1;

import android.os.Parcel;
import android.os.Parcelable;

/** The sign-in response a sign-in callback receives; it carries nothing here. */
public final class e_2 {
    public static final Parcelable.Creator<e_2> CREATOR = new Parcelable.Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel parcel) {
            return new e_2();
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };
}
