/*
 * Holds a latitude and longitude pair and writes both as headed doubles, in field 2 and field 3 of
 * one Parcel record.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class GeoPoint extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<GeoPoint> CREATOR = new ParcelCreator(24);
    public double latitude;
    public double longitude;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The size here is 8, not the 4 used for int fields, to match the eight-byte double
        // written next. The header size and the value written must agree.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(latitude);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeDouble(longitude);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
