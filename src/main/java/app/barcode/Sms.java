/*
 * Holds a phone number and message text and writes them as string fields 2 and 3 of one Parcel
 * record.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class Sms extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Sms> CREATOR = new ParcelCreator(25);
    public String message;
    public String phoneNumber;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // writeString takes the field number itself, so unlike the int fields no separate header
        // call is needed.
        ParcelWriter.writeString(parcel, 2, phoneNumber);
        ParcelWriter.writeString(parcel, 3, message);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
