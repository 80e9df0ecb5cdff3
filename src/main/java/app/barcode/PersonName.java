/*
 * Holds a person's name as a formatted whole plus pronunciation, prefix, first, middle, last and
 * suffix parts. writeToParcel writes all seven as strings in fields 2 to 8.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class PersonName extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<PersonName> CREATOR = new ParcelCreator(23);
    public String first;
    public String formattedName;
    public String last;
    public String middle;
    public String prefix;
    public String pronunciation;
    public String suffix;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Fields are written as formattedName, pronunciation, prefix, first, middle, last, suffix,
        // which differs from the alphabetical declarations. The field numbers, not the declaration
        // order, fix the layout.
        ParcelWriter.writeString(parcel, 2, formattedName);
        ParcelWriter.writeString(parcel, 3, pronunciation);
        ParcelWriter.writeString(parcel, 4, prefix);
        ParcelWriter.writeString(parcel, 5, first);
        ParcelWriter.writeString(parcel, 6, middle);
        ParcelWriter.writeString(parcel, 7, last);
        ParcelWriter.writeString(parcel, 8, suffix);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
