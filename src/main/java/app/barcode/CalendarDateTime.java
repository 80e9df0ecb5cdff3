package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A date and time broken into integer parts plus the raw source text.
 */
public final class CalendarDateTime extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<CalendarDateTime> CREATOR = new ParcelCreator(18);
    public int day;
    public int hours;
    public boolean isUtc;
    public int minutes;
    public int month;
    public String rawValue;
    public int seconds;
    public int year;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field ids 2 to 9 fix the wire order; the reading side must use the same ids, so
        // renumbering breaks existing parcels.
        int headerStart = a_2.Z(parcel, 20293);
        a_2.e0(parcel, 2, 4);
        parcel.writeInt(year);
        a_2.e0(parcel, 3, 4);
        parcel.writeInt(month);
        a_2.e0(parcel, 4, 4);
        parcel.writeInt(day);
        a_2.e0(parcel, 5, 4);
        parcel.writeInt(hours);
        a_2.e0(parcel, 6, 4);
        parcel.writeInt(minutes);
        a_2.e0(parcel, 7, 4);
        parcel.writeInt(seconds);
        // The boolean travels as a 4-byte int: 1 for true, 0 for false.
        a_2.e0(parcel, 8, 4);
        parcel.writeInt(isUtc ? 1 : 0);
        a_2.U(parcel, 9, rawValue);
        a_2.c0(parcel, headerStart);
    }
}
