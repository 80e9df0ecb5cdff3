/*
 * Holds an address type code and its lines, and writes them to an Android Parcel as one record of
 * numbered fields: the type as field 2 and the string array as field 3.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class Address extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Address> CREATOR = new ParcelCreator(16);
    public String[] addressLines;
    public int type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The returned start position is handed to finishObjectHeader, so every field write has to
        // stay between these two calls.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(type);
        ParcelWriter.writeStringArray(parcel, 3, addressLines);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
