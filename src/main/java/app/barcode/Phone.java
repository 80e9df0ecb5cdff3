/*
 * Holds a phone number and its type code, writing the type as a headed int in field 2 and the
 * number string in field 3.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class Phone extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Phone> CREATOR = new ParcelCreator(26);
    public String number;
    public int type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The header and writeInt form one unit. Anything placed between them would separate the
        // field number from its value.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(type);
        ParcelWriter.writeString(parcel, 3, number);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
