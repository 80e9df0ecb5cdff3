/*
 * Holds a title and a URL, writing them as string fields 2 and 3 between the record's begin and
 * finish calls.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class UrlBookmark extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<UrlBookmark> CREATOR = new ParcelCreator(28);
    public String title;
    public String url;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The title is field 2 and the url field 3. Swapping these calls would swap their numbers
        // in the output.
        ParcelWriter.writeString(parcel, 2, title);
        ParcelWriter.writeString(parcel, 3, url);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
