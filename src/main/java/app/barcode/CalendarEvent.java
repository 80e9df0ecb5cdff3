package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

/**
 * A calendar event with text fields and optional start and end times.
 */
public final class CalendarEvent extends BaseParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<CalendarEvent> CREATOR = new ParcelCreator(20);
    public String description;
    public CalendarDateTime end;
    public String location;
    public String organizer;
    public String status;
    public CalendarDateTime start;
    public String summary;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Ids 2 to 8 are part of the parcel layout and must match the reader.
        int headerStart = a_2.Z(parcel, 20293);
        a_2.U(parcel, 2, summary);
        a_2.U(parcel, 3, description);
        a_2.U(parcel, 4, location);
        a_2.U(parcel, 5, organizer);
        a_2.U(parcel, 6, status);
        // Start and end are nested parcelables, written with the same flags as this object.
        a_2.T(parcel, 7, start, i);
        a_2.T(parcel, 8, end, i);
        a_2.c0(parcel, headerStart);
    }
}
