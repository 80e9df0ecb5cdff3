/*
 * Holds a network name, a password and an encryption type code, written as strings in fields 2 and
 * 3 and a headed int in field 4.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class WiFi extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<WiFi> CREATOR = new ParcelCreator(27);
    public int encryptionType;
    public String password;
    public String ssid;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, ssid);
        ParcelWriter.writeString(parcel, 3, password);
        // Here the int comes last, so its header follows both strings rather than coming straight
        // after beginObjectHeader.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(encryptionType);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
