package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A decoded barcode: its format, raw and display values, corner points, and at most the typed
 * payloads it carries.
 */
public final class Barcode extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<Barcode> CREATOR = new ParcelCreator(17);
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public Point[] cornerPoints;
    public String displayValue;
    public DriverLicense driverLicense;
    public Email email;
    public int format;
    public GeoPoint geoPoint;
    public boolean isValid;
    public Phone phone;
    public byte[] rawBytes;
    public String rawValue;
    public Sms sms;
    public UrlBookmark urlBookmark;
    public int valueFormat;
    public WiFi wifi;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Ids 2 to 17 set the parcel layout and must stay in step with the reader.
        int headerStart = a_2.Z(parcel, 20293);
        a_2.e0(parcel, 2, 4);
        parcel.writeInt(format);
        a_2.U(parcel, 3, rawValue);
        a_2.U(parcel, 4, displayValue);
        a_2.e0(parcel, 5, 4);
        parcel.writeInt(valueFormat);
        // Corner points are written as an array of parcelable Points.
        a_2.W(parcel, 6, cornerPoints, i);
        // Each payload object (ids 7 to 15) is written as a nested parcelable; unused ones are
        // passed through as they are.
        a_2.T(parcel, 7, email, i);
        a_2.T(parcel, 8, phone, i);
        a_2.T(parcel, 9, sms, i);
        a_2.T(parcel, 10, wifi, i);
        a_2.T(parcel, 11, urlBookmark, i);
        a_2.T(parcel, 12, geoPoint, i);
        a_2.T(parcel, 13, calendarEvent, i);
        a_2.T(parcel, 14, contactInfo, i);
        a_2.T(parcel, 15, driverLicense, i);
        // Raw bytes use the byte-array writer, id 16.
        a_2.P(parcel, 16, rawBytes);
        a_2.e0(parcel, 17, 4);
        // Validity is an int, 1 or 0, as the last field, 17.
        parcel.writeInt(isValid ? 1 : 0);
        a_2.c0(parcel, headerStart);
    }
}
