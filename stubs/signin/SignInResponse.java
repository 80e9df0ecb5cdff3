// Stands in for Play services sign-in's response (play-services-base has it only as the R8-obfuscated
// signin.internal.zak); sign-in is a Google service, not rebuilt here, so no sign-in happens.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

/** The sign-in response a sign-in callback receives; it carries nothing here. */
public final class SignInResponse {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new Parcelable.Creator<SignInResponse>() {
        @Override
        public SignInResponse createFromParcel(Parcel parcel) {
            return new SignInResponse();
        }

        @Override
        public SignInResponse[] newArray(int size) {
            return new SignInResponse[size];
        }
    };
}
