// Stands in for Play services sign-in's consent reply (play-services-base has it only as the R8-obfuscated
// signin.internal.zag); sign-in is a Google service, not rebuilt here, so no sign-in happens.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

/** The consent reply a sign-in callback receives; it carries nothing here. */
public final class ConsentReply {
    public static final Parcelable.Creator<ConsentReply> CREATOR = new Parcelable.Creator<ConsentReply>() {
        @Override
        public ConsentReply createFromParcel(Parcel parcel) {
            return new ConsentReply();
        }

        @Override
        public ConsentReply[] newArray(int size) {
            return new ConsentReply[size];
        }
    };
}
