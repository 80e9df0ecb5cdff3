/*
 * Robolectric test that writes a Barcode holding a URL bookmark and an SMS value into a Parcel,
 * rewinds it and reads it back through CREATOR. It then checks the scalar fields, the nested
 * values, and that the unset wifi comes back null.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The barcode value types the QR screen gets survive a parcel round trip (writer + ParcelCreator). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeParcelTest {
    @Test public void barcodeWithNestedValuesRoundTrips() {
        Barcode in = new Barcode();
        in.format = 256;
        in.valueFormat = 8;
        in.rawValue = "http://127.0.0.1:8080/exchange?token=t";
        in.displayValue = in.rawValue;
        in.isValid = true;
        in.urlBookmark = new UrlBookmark();
        in.urlBookmark.url = in.rawValue;
        Sms sms = new Sms();
        sms.phoneNumber = "123";
        sms.message = "hi";
        in.sms = sms;

        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Rewinding is needed because writing leaves the position at the end, where
        // createFromParcel would find nothing to read.
        p.setDataPosition(0);
        Barcode out = Barcode.CREATOR.createFromParcel(p);
        // The parcel is recycled only after out has been built, so the assertions read the copied
        // object.
        p.recycle();

        assertEquals(256, out.format);
        assertEquals(8, out.valueFormat);
        assertEquals(in.rawValue, out.rawValue);
        assertTrue(out.isValid);
        assertEquals(in.rawValue, out.urlBookmark.url);
        assertEquals("hi", out.sms.message);
        // wifi was never set, so null here shows that an absent nested value stays absent instead
        // of turning into an empty object.
        assertEquals(null, out.wifi);
    }
}
