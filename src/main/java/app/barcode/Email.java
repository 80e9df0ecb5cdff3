package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * An email entry: an int type plus address, subject and body.
 */
public final class Email extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Email> CREATOR = new ParcelCreator(21);
    public String address;
    public String body;
    public String subject;
    public int type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = a_2.Z(parcel, 20293);
        // The int type is field 2, a 4-byte header then the value; strings follow as fields 3 to
        // 5.
        a_2.e0(parcel, 2, 4);
        parcel.writeInt(type);
        a_2.U(parcel, 3, address);
        a_2.U(parcel, 4, subject);
        a_2.U(parcel, 5, body);
        a_2.c0(parcel, headerStart);
    }
}
