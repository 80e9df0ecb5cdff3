// Stands in for Play services' DataHolder (play-services-base, a Google service; not in this build); it holds no rows.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Rows of data a clearcut callback receives; it carries nothing here. */
public final class DataHolder {
    public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel parcel) {
            return new DataHolder();
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };
}
