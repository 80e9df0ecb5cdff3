/*
 * Carries one decoded barcode: its format, raw and display text, corner points, raw bytes, a
 * validity flag, and optional typed payloads such as email, phone, Wi-Fi or contact data.
 * writeToParcel flattens it into one Parcel record of numbered fields 2 to 17 in ascending order.
 * Each payload is written as its own nested Parcelable record.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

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
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Fixed-width fields get an explicit header of field number and size. The 4 matches the
        // int written on the next line.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(format);
        ParcelWriter.writeString(parcel, 3, rawValue);
        ParcelWriter.writeString(parcel, 4, displayValue);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(valueFormat);
        ParcelWriter.writeTypedArray(parcel, 6, cornerPoints, i);
        // Fields 7 to 15 each write one payload object and pass the same flags down. Each
        // payload's own writeToParcel emits its nested fields.
        ParcelWriter.writeParcelable(parcel, 7, email, i);
        ParcelWriter.writeParcelable(parcel, 8, phone, i);
        ParcelWriter.writeParcelable(parcel, 9, sms, i);
        ParcelWriter.writeParcelable(parcel, 10, wifi, i);
        ParcelWriter.writeParcelable(parcel, 11, urlBookmark, i);
        ParcelWriter.writeParcelable(parcel, 12, geoPoint, i);
        ParcelWriter.writeParcelable(parcel, 13, calendarEvent, i);
        ParcelWriter.writeParcelable(parcel, 14, contactInfo, i);
        ParcelWriter.writeParcelable(parcel, 15, driverLicense, i);
        ParcelWriter.writeByteArray(parcel, 16, rawBytes);
        ParcelWriter.writeHeader(parcel, 17, 4);
        // The boolean is stored in a four-byte int slot, 1 for true and 0 for false.
        parcel.writeInt(isValid ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
