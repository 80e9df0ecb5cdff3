package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A person's name split into its parts plus a formatted and a pronunciation form.
 */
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
        int headerStart = a_2.Z(parcel, 20293);
        // Formatted name and pronunciation come first as ids 2 and 3; the parts follow as ids 4 to
        // 8 in this order.
        a_2.U(parcel, 2, formattedName);
        a_2.U(parcel, 3, pronunciation);
        a_2.U(parcel, 4, prefix);
        a_2.U(parcel, 5, first);
        a_2.U(parcel, 6, middle);
        a_2.U(parcel, 7, last);
        a_2.U(parcel, 8, suffix);
        a_2.c0(parcel, headerStart);
    }
}
