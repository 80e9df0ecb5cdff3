package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A contact card: name, title, organization, and arrays of phones, emails, urls and addresses.
 */
public final class ContactInfo extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<ContactInfo> CREATOR = new ParcelCreator(19);
    public Address[] addresses;
    public Email[] emails;
    public PersonName name;
    public String organization;
    public Phone[] phones;
    public String title;
    public String[] urls;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Ids 2 to 8 must stay paired with the reader.
        int headerStart = a_2.Z(parcel, 20293);
        a_2.T(parcel, 2, name, i);
        a_2.U(parcel, 3, title);
        a_2.U(parcel, 4, organization);
        // Typed arrays of parcelables use the W writer, while the plain string array of urls uses
        // V.
        a_2.W(parcel, 5, phones, i);
        a_2.W(parcel, 6, emails, i);
        a_2.V(parcel, 7, urls);
        a_2.W(parcel, 8, addresses, i);
        a_2.c0(parcel, headerStart);
    }
}
