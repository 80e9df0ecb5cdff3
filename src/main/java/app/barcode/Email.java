/*
 * Holds an email's type code, address, subject and body. writeToParcel writes the type as a headed
 * int in field 2 and the three strings as fields 3 to 5.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class Email extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Email> CREATOR = new ParcelCreator(21);
    public String address;
    public String body;
    public String subject;
    public int type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The int type needs an explicit header with its size, 4, because writeInt alone writes no
        // field number.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(type);
        ParcelWriter.writeString(parcel, 3, address);
        ParcelWriter.writeString(parcel, 4, subject);
        ParcelWriter.writeString(parcel, 5, body);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
