package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * An SMS target: number and message text.
 */
public final class Sms extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Sms> CREATOR = new ParcelCreator(25);
    public String message;
    public String phoneNumber;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = a_2.Z(parcel, 20293);
        // Phone number is field 2 and message field 3; swapping them changes the parcel layout.
        a_2.U(parcel, 2, phoneNumber);
        a_2.U(parcel, 3, message);
        a_2.c0(parcel, headerStart);
    }
}
