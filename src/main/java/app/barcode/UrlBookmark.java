package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A bookmark: title and url.
 */
public final class UrlBookmark extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<UrlBookmark> CREATOR = new ParcelCreator(28);
    public String title;
    public String url;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int headerStart = a_2.Z(parcel, 20293);
        // Title is field 2 and url field 3; the reader must use the same ids.
        a_2.U(parcel, 2, title);
        a_2.U(parcel, 3, url);
        a_2.c0(parcel, headerStart);
    }
}
