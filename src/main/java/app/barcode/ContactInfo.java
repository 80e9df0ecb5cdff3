/*
 * Gathers a contact card: a PersonName, a title, an organization, and arrays of phones, emails,
 * URLs and addresses. writeToParcel writes them as fields 2 to 8, nesting the name and each array
 * element as its own record.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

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
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 2, name, i);
        ParcelWriter.writeString(parcel, 3, title);
        ParcelWriter.writeString(parcel, 4, organization);
        // Typed arrays write each Phone, Email or Address through its own writeToParcel. URLs are
        // plain strings, so they go through writeStringArray instead.
        ParcelWriter.writeTypedArray(parcel, 5, phones, i);
        ParcelWriter.writeTypedArray(parcel, 6, emails, i);
        ParcelWriter.writeStringArray(parcel, 7, urls);
        ParcelWriter.writeTypedArray(parcel, 8, addresses, i);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
