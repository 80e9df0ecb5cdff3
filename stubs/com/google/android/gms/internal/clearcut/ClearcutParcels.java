// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package com.google.android.gms.internal.clearcut;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads the clearcut callbacks' Binder arguments: a null flag, then the value. */
public final class ClearcutParcels {
    private ClearcutParcels() {
    }

    public static Object readTyped(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readTypedObject(creator);
    }
}
