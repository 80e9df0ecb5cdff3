package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** SafeParcelWriter (play-services-basement) helpers, as the app's parcelables call them. */
public final class ParcelWriter {

    /** Starts an object header; the id argument is the fixed object-header id. */
    public static int beginObjectHeader(Parcel parcel, int headerId) {
        // headerId is ignored. Pass the returned position to finishObjectHeader once all fields
        // are written.
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int headerStart) {
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /** Writes a field header of a fixed size; the caller writes the value after it. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Size and id share one int, 16 bits each; e.g. id 2 with size 4 gives 0x00040002.
        parcel.writeInt((size << 16) | id);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // With false, a null value writes no field at all, so the reader finds it absent.
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value) {
        SafeParcelWriter.writeStringArray(parcel, id, value, false);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, value, flags, false);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        SafeParcelWriter.writeByteArray(parcel, id, value, false);
    }
}
