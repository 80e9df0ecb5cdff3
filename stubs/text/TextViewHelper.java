// Stands in for AndroidX emoji2's EmojiTextViewHelper (emoji2 is not in this build).
package text;

import android.widget.TextView;

/** Emoji support helper of a text view. */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
