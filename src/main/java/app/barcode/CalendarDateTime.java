/*
 * Holds a date and time split into year, month, day, hours, minutes and seconds, plus a UTC flag
 * and the raw text. writeToParcel writes the six numbers and the flag as headed four-byte ints in
 * fields 2 to 8, then the raw string as field 9.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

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
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each int needs its own header before the value. Without it the int would stand in the
        // record with no field number in front of it.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(year);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(month);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(day);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(hours);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(minutes);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(seconds);
        ParcelWriter.writeHeader(parcel, 8, 4);
        // isUtc is encoded as 1 or 0 in the same kind of int slot as the numbers.
        parcel.writeInt(isUtc ? 1 : 0);
        ParcelWriter.writeString(parcel, 9, rawValue);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
