/*
 * Rebuilds DiffLine objects from a Parcel, reading the fields in the order DiffLine.writeToParcel
 * writes them, and supplies typed DiffLine arrays.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

public final class DiffLineCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        NullChecks.checkNotNullParameter("parcel", parcel);

        // The first two ints fill localLineNumber and receivedLineNumber, whatever the local names
        // suggest.
        int start = parcel.readInt();
        int end = parcel.readInt();

        String text = parcel.readString();
        String label = parcel.readString();

        return new DiffLine(
                start,
                end,
                text != null ? text : "",
                label != null ? label : ""
        );
    }

    @Override
    public final Object[] newArray(int i) {
        return new DiffLine[i];
    }
}
