package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

public final class DiffLine implements Parcelable {

  public static final SnippetCreator CREATOR = new SnippetCreator();

    public final int startOffset;
    public final int endOffset;
    public final String text;
    public final String label;

    public DiffLine(int startOffset, int endOffset, String text, String label) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.text = text;
        this.label = label;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        NullChecks.checkNotNullParameter("parcel", dest);

        // The write order must match SnippetCreator.createFromParcel, which reads two ints and
        // then two strings.
        dest.writeInt(this.startOffset);
        dest.writeInt(this.endOffset);
        // A null text or label is written as null and comes back as an empty string.
        dest.writeString(this.text);
        dest.writeString(this.label);
    }
}
