// Stands in for the sign-in callbacks' parcel reader (play-services-base has it only as the R8-obfuscated
// internal.base.zac); sign-in is a Google service, not rebuilt here, so no sign-in happens.
package signin;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads the sign-in callbacks' Binder arguments: a null flag, then the value. */
public final class ParcelReader {
    private ParcelReader() {
    }

    public static Object readTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readTypedObject(creator);
    }

    /** Fails when the caller sent more than was read. */
    public static void enforceNoDataAvail(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
