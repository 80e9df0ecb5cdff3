package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

public final class DiffLine implements Parcelable {

  public static final DiffLineCreator CREATOR = new DiffLineCreator();

    public final int localLineNumber;
    public final int receivedLineNumber;
    public final String localLine;
    public final String receivedLine;

    public DiffLine(int localLineNumber, int receivedLineNumber, String localLine, String receivedLine) {
        this.localLineNumber = localLineNumber;
        this.receivedLineNumber = receivedLineNumber;
        this.localLine = localLine;
        this.receivedLine = receivedLine;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        NullChecks.checkNotNullParameter("parcel", dest);

        // The write order must match DiffLineCreator.createFromParcel, which reads two ints and
        // then two strings.
        dest.writeInt(this.localLineNumber);
        dest.writeInt(this.receivedLineNumber);
        // A null line is written as null and comes back as an empty string.
        dest.writeString(this.localLine);
        dest.writeString(this.receivedLine);
    }
}
