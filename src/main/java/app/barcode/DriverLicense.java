package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * Driver licence fields, all carried as strings, including the dates.
 */
public final class DriverLicense extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<DriverLicense> CREATOR = new ParcelCreator(22);
    public String addressCity;
    public String addressState;
    public String addressStreet;
    public String birthDate;
    public String documentType;
    public String expiryDate;
    public String familyName;
    public String firstName;
    public String gender;
    public String issueDate;
    public String issuingCountry;
    public String lastName;
    public String licenseNumber;
    public String middleName;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = a_2.Z(parcel, 20293);
        // Every field here is a string, written under ids 2 to 15 in this order; familyName (12)
        // follows licenseNumber (11), not lastName (5), so ids and field order need to be kept as
        // they are and not regrouped.
        a_2.U(parcel, 2, documentType);
        a_2.U(parcel, 3, firstName);
        a_2.U(parcel, 4, middleName);
        a_2.U(parcel, 5, lastName);
        a_2.U(parcel, 6, birthDate);
        a_2.U(parcel, 7, gender);
        a_2.U(parcel, 8, issueDate);
        a_2.U(parcel, 9, expiryDate);
        a_2.U(parcel, 10, issuingCountry);
        a_2.U(parcel, 11, licenseNumber);
        a_2.U(parcel, 12, familyName);
        a_2.U(parcel, 13, addressStreet);
        a_2.U(parcel, 14, addressCity);
        a_2.U(parcel, 15, addressState);
        a_2.c0(parcel, headerStart);
    }
}
