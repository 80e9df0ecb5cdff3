/*
 * Describes a calendar event by its summary, description, location, organizer and status text,
 * plus start and end times. writeToParcel emits the five strings as fields 2 to 6 and nests the
 * two CalendarDateTime records as fields 7 and 8.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelWriter;

import androidx.annotation.RecentlyNonNull;

import creator.ParcelCreator;
import parcel.BaseParcelable;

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
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, summary);
        ParcelWriter.writeString(parcel, 3, description);
        ParcelWriter.writeString(parcel, 4, location);
        ParcelWriter.writeString(parcel, 5, organizer);
        ParcelWriter.writeString(parcel, 6, status);
        // start and end are written through their own writeToParcel, so each appears as a complete
        // nested record inside this one. The flags are passed on unchanged.
        ParcelWriter.writeParcelable(parcel, 7, start, i);
        ParcelWriter.writeParcelable(parcel, 8, end, i);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
