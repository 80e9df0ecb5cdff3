// Stands in for emoji2-views-helper's EmojiTextViewHelper (served, but not in this build: only TaskWrapper's kind 27,
// which nothing makes, keeps one).
package text;

import android.widget.TextView;

/** Emoji support helper of a text view. */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
