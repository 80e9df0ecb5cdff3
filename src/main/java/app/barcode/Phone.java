package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A phone number with an int type.
 */
public final class Phone extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Phone> CREATOR = new ParcelCreator(26);
    public String number;
    public int type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = a_2.Z(parcel, 20293);
        // Type is field 2 as a 4-byte int; the number string is field 3.
        a_2.e0(parcel, 2, 4);
        parcel.writeInt(type);
        a_2.U(parcel, 3, number);
        a_2.c0(parcel, headerStart);
    }
}
