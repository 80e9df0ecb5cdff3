/*
 * Stores the text fields of a driver license, such as document type, name parts, dates, issuing
 * country, license number, and street, city and state. Every value is a String, so writeToParcel
 * needs no fixed-width headers and writes all fourteen fields in one run, numbered 2 to 15.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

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
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Dates are held and written as plain strings. Nothing here checks or converts their
        // format.
        ParcelWriter.writeString(parcel, 2, documentType);
        ParcelWriter.writeString(parcel, 3, firstName);
        ParcelWriter.writeString(parcel, 4, middleName);
        ParcelWriter.writeString(parcel, 5, lastName);
        ParcelWriter.writeString(parcel, 6, birthDate);
        ParcelWriter.writeString(parcel, 7, gender);
        ParcelWriter.writeString(parcel, 8, issueDate);
        ParcelWriter.writeString(parcel, 9, expiryDate);
        ParcelWriter.writeString(parcel, 10, issuingCountry);
        ParcelWriter.writeString(parcel, 11, licenseNumber);
        // familyName is field 12, after licenseNumber, not beside the other name parts. The write
        // order follows the field numbers, not the declarations, which are sorted by name.
        ParcelWriter.writeString(parcel, 12, familyName);
        ParcelWriter.writeString(parcel, 13, addressStreet);
        ParcelWriter.writeString(parcel, 14, addressCity);
        ParcelWriter.writeString(parcel, 15, addressState);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
