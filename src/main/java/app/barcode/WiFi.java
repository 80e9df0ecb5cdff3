package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * Wi-Fi network details.
 */
public final class WiFi extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<WiFi> CREATOR = new ParcelCreator(27);
    public int encryptionType;
    public String password;
    public String ssid;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = a_2.Z(parcel, 20293);
        a_2.U(parcel, 2, ssid);
        a_2.U(parcel, 3, password);
        // Unlike the other classes, the int field comes last here, as id 4 after the two strings.
        a_2.e0(parcel, 4, 4);
        parcel.writeInt(encryptionType);
        a_2.c0(parcel, headerStart);
    }
}
