package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A postal address, written as a typed field list between a header and a closing length patch.
 */
public final class Address extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Address> CREATOR = new ParcelCreator(16);
    public String[] addressLines;
    public int type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Opens the field block; the returned position is handed to the closing call at the end.
        int headerStart = a_2.Z(parcel, 20293);
        // Field 2 is a 4-byte int header followed by the raw int.
        a_2.e0(parcel, 2, 4);
        parcel.writeInt(type);
        a_2.V(parcel, 3, addressLines);
        a_2.c0(parcel, headerStart);
    }
}
