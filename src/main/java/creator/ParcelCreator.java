/*
 * Rebuilds barcode value objects from a Parcel in SafeParcelable layout. createFromParcel first
 * gets an empty object of the instance's kind from newValue. It then walks each field header up to
 * the object's end and passes the field id to read, which fills the matching field. Nested values
 * are read through their own CREATOR. newArray also calls newValue, so arrays come out typed to
 * the same kind.
 */
package creator;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.barcode.Address;
import app.barcode.Barcode;
import app.barcode.CalendarDateTime;
import app.barcode.CalendarEvent;
import app.barcode.ContactInfo;
import app.barcode.DriverLicense;
import app.barcode.Email;
import app.barcode.GeoPoint;
import app.barcode.PersonName;
import app.barcode.Phone;
import app.barcode.Sms;
import app.barcode.UrlBookmark;
import app.barcode.WiFi;

/**
 * Reads the barcode value types back from the SafeParcelable layout their writeToParcel uses
 * (field ids as written there). The kind names the type: 16 Address ... 28 UrlBookmark.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Any value other than 16 to 27 falls through to UrlBookmark, so kind 28 and any unknown kind
     * both build a UrlBookmark.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel p) {
        Object value = newValue();
        // validateObjectHeader returns the absolute position where this object's fields end. The
        // loop stops there, so data that follows the object in an outer parcel is left unread.
        int end = SafeParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < end) {
            // Each field header packs the field id together with the field's size. read is given h
            // so that each reader takes exactly that field.
            int h = SafeParcelReader.readHeader(p);
            if (!read(value, SafeParcelReader.getFieldId(h), p, h)) {
                // Ids the target type does not read are skipped by their recorded size, so a
                // parcel with extra fields still loads. Fields that never appear keep whatever the
                // no-argument constructor set.
                SafeParcelReader.skipUnknownField(p, h);
            }
        }
        // ensureAtEnd throws if the position after the loop is not exactly end.
        SafeParcelReader.ensureAtEnd(p, end);
        return value;
    }

    private Object newValue() {
        // Example: kind 24 yields a GeoPoint and kind 19 a ContactInfo.
        switch (kind) {
            case 16: return new Address();
            case 17: return new Barcode();
            case 18: return new CalendarDateTime();
            case 19: return new ContactInfo();
            case 20: return new CalendarEvent();
            case 21: return new Email();
            case 22: return new DriverLicense();
            case 23: return new PersonName();
            case 24: return new GeoPoint();
            case 25: return new Sms();
            case 26: return new Phone();
            case 27: return new WiFi();
            default: return new UrlBookmark();
        }
    }

    // Sets field id of value from the parcel; false for an id the type does not write.
    private static boolean read(Object value, int id, Parcel p, int h) {
        // The branch is picked by the runtime class of value, which newValue fixed from kind. The
        // final else casts without a test, so it covers only UrlBookmark.
        if (value instanceof Address) {
            Address v = (Address) value;
            // Example: for Address, id 2 is read as an int and id 3 as a string array; id 4
            // returns false and createFromParcel skips it.
            if (id == 2) v.type = SafeParcelReader.readInt(p, h);
            else if (id == 3) v.addressLines = SafeParcelReader.createStringArray(p, h);
            else return false;
        } else if (value instanceof Barcode) {
            Barcode v = (Barcode) value;
            switch (id) {
                case 2: v.format = SafeParcelReader.readInt(p, h); break;
                case 3: v.rawValue = SafeParcelReader.createString(p, h); break;
                case 4: v.displayValue = SafeParcelReader.createString(p, h); break;
                case 5: v.valueFormat = SafeParcelReader.readInt(p, h); break;
                // The cast to Point[] relies on Point.CREATOR's newArray producing a Point array.
                case 6: v.cornerPoints = (Point[]) SafeParcelReader.createTypedArray(p, h, Point.CREATOR); break;
                // Ids 7 to 15 each hold one nested value object, read through that type's CREATOR
                // within the field's own bounds.
                case 7: v.email = (Email) SafeParcelReader.createParcelable(p, h, Email.CREATOR); break;
                case 8: v.phone = (Phone) SafeParcelReader.createParcelable(p, h, Phone.CREATOR); break;
                case 9: v.sms = (Sms) SafeParcelReader.createParcelable(p, h, Sms.CREATOR); break;
                case 10: v.wifi = (WiFi) SafeParcelReader.createParcelable(p, h, WiFi.CREATOR); break;
                case 11: v.urlBookmark = (UrlBookmark) SafeParcelReader.createParcelable(p, h, UrlBookmark.CREATOR); break;
                case 12: v.geoPoint = (GeoPoint) SafeParcelReader.createParcelable(p, h, GeoPoint.CREATOR); break;
                case 13: v.calendarEvent = (CalendarEvent) SafeParcelReader.createParcelable(p, h, CalendarEvent.CREATOR); break;
                case 14: v.contactInfo = (ContactInfo) SafeParcelReader.createParcelable(p, h, ContactInfo.CREATOR); break;
                case 15: v.driverLicense = (DriverLicense) SafeParcelReader.createParcelable(p, h, DriverLicense.CREATOR); break;
                case 16: v.rawBytes = SafeParcelReader.createByteArray(p, h); break;
                // Booleans travel as ints, and any nonzero value reads as true.
                case 17: v.isValid = SafeParcelReader.readInt(p, h) != 0; break;
                default: return false;
            }
        } else if (value instanceof CalendarDateTime) {
            CalendarDateTime v = (CalendarDateTime) value;
            switch (id) {
                case 2: v.year = SafeParcelReader.readInt(p, h); break;
                case 3: v.month = SafeParcelReader.readInt(p, h); break;
                case 4: v.day = SafeParcelReader.readInt(p, h); break;
                case 5: v.hours = SafeParcelReader.readInt(p, h); break;
                case 6: v.minutes = SafeParcelReader.readInt(p, h); break;
                case 7: v.seconds = SafeParcelReader.readInt(p, h); break;
                // isUtc uses the same int encoding, so nonzero means true.
                case 8: v.isUtc = SafeParcelReader.readInt(p, h) != 0; break;
                case 9: v.rawValue = SafeParcelReader.createString(p, h); break;
                default: return false;
            }
        } else if (value instanceof CalendarEvent) {
            CalendarEvent v = (CalendarEvent) value;
            switch (id) {
                case 2: v.summary = SafeParcelReader.createString(p, h); break;
                case 3: v.description = SafeParcelReader.createString(p, h); break;
                case 4: v.location = SafeParcelReader.createString(p, h); break;
                case 5: v.organizer = SafeParcelReader.createString(p, h); break;
                case 6: v.status = SafeParcelReader.createString(p, h); break;
                // start and end are each a full nested CalendarDateTime with its own object
                // header.
                case 7: v.start = (CalendarDateTime) SafeParcelReader.createParcelable(p, h, CalendarDateTime.CREATOR); break;
                case 8: v.end = (CalendarDateTime) SafeParcelReader.createParcelable(p, h, CalendarDateTime.CREATOR); break;
                default: return false;
            }
        } else if (value instanceof ContactInfo) {
            ContactInfo v = (ContactInfo) value;
            switch (id) {
                case 2: v.name = (PersonName) SafeParcelReader.createParcelable(p, h, PersonName.CREATOR); break;
                case 3: v.title = SafeParcelReader.createString(p, h); break;
                case 4: v.organization = SafeParcelReader.createString(p, h); break;
                case 5: v.phones = (Phone[]) SafeParcelReader.createTypedArray(p, h, Phone.CREATOR); break;
                case 6: v.emails = (Email[]) SafeParcelReader.createTypedArray(p, h, Email.CREATOR); break;
                case 7: v.urls = SafeParcelReader.createStringArray(p, h); break;
                case 8: v.addresses = (Address[]) SafeParcelReader.createTypedArray(p, h, Address.CREATOR); break;
                default: return false;
            }
        } else if (value instanceof DriverLicense) {
            DriverLicense v = (DriverLicense) value;
            // All of DriverLicense's ids 2 to 15 are strings, so the string is read once before
            // the switch. For any other id nothing is consumed here, read returns false, and the
            // caller skips the field.
            String s = id >= 2 && id <= 15 ? SafeParcelReader.createString(p, h) : null;
            switch (id) {
                case 2: v.documentType = s; break;
                case 3: v.firstName = s; break;
                case 4: v.middleName = s; break;
                case 5: v.lastName = s; break;
                case 6: v.birthDate = s; break;
                case 7: v.gender = s; break;
                case 8: v.issueDate = s; break;
                case 9: v.expiryDate = s; break;
                case 10: v.issuingCountry = s; break;
                case 11: v.licenseNumber = s; break;
                case 12: v.familyName = s; break;
                case 13: v.addressStreet = s; break;
                case 14: v.addressCity = s; break;
                case 15: v.addressState = s; break;
                default: return false;
            }
        } else if (value instanceof Email) {
            Email v = (Email) value;
            switch (id) {
                case 2: v.type = SafeParcelReader.readInt(p, h); break;
                case 3: v.address = SafeParcelReader.createString(p, h); break;
                case 4: v.subject = SafeParcelReader.createString(p, h); break;
                case 5: v.body = SafeParcelReader.createString(p, h); break;
                default: return false;
            }
        } else if (value instanceof GeoPoint) {
            GeoPoint v = (GeoPoint) value;
            // Both coordinates are stored as doubles.
            if (id == 2) v.latitude = SafeParcelReader.readDouble(p, h);
            else if (id == 3) v.longitude = SafeParcelReader.readDouble(p, h);
            else return false;
        } else if (value instanceof PersonName) {
            PersonName v = (PersonName) value;
            // PersonName ids 2 to 8 are all strings and are read once, as for DriverLicense. Other
            // ids consume nothing, so the caller's skip stays correct.
            String s = id >= 2 && id <= 8 ? SafeParcelReader.createString(p, h) : null;
            switch (id) {
                case 2: v.formattedName = s; break;
                case 3: v.pronunciation = s; break;
                case 4: v.prefix = s; break;
                case 5: v.first = s; break;
                case 6: v.middle = s; break;
                case 7: v.last = s; break;
                case 8: v.suffix = s; break;
                default: return false;
            }
        } else if (value instanceof Sms) {
            Sms v = (Sms) value;
            if (id == 2) v.phoneNumber = SafeParcelReader.createString(p, h);
            else if (id == 3) v.message = SafeParcelReader.createString(p, h);
            else return false;
        } else if (value instanceof Phone) {
            Phone v = (Phone) value;
            if (id == 2) v.type = SafeParcelReader.readInt(p, h);
            else if (id == 3) v.number = SafeParcelReader.createString(p, h);
            else return false;
        } else if (value instanceof WiFi) {
            WiFi v = (WiFi) value;
            // For WiFi, ids 2 and 3 are strings while id 4 is an int.
            if (id == 2) v.ssid = SafeParcelReader.createString(p, h);
            else if (id == 3) v.password = SafeParcelReader.createString(p, h);
            else if (id == 4) v.encryptionType = SafeParcelReader.readInt(p, h);
            else return false;
        } else {
            UrlBookmark v = (UrlBookmark) value;
            if (id == 2) v.title = SafeParcelReader.createString(p, h);
            else if (id == 3) v.url = SafeParcelReader.createString(p, h);
            else return false;
        }
        // Reached only when a field was actually read into value.
        return true;
    }

    @Override
    public Object[] newArray(int size) {
        // A throwaway instance is built only to get its class, so the array's element type matches
        // kind. For example, kind 21 gives an Email[] of size nulls.
        return (Object[]) java.lang.reflect.Array.newInstance(newValue().getClass(), size);
    }
}
