// Stands in for Play services sign-in's account result (play-services-base has it only as the R8-obfuscated
// signin.internal.zaa); sign-in is a Google service, not rebuilt here, so no sign-in happens.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

/** The account result a sign-in callback receives; it carries nothing here. */
public final class AccountResult {
    public static final Parcelable.Creator<AccountResult> CREATOR = new Parcelable.Creator<AccountResult>() {
        @Override
        public AccountResult createFromParcel(Parcel parcel) {
            return new AccountResult();
        }

        @Override
        public AccountResult[] newArray(int size) {
            return new AccountResult[size];
        }
    };
}
