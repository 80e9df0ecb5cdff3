// Stands in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader (emoji2 is in the build, but the class is
// package-private and its context field private).
package app.events;

import android.content.Context;

/** EmojiCompat's background loader and the context it loads for. */
public final class EmojiFontLoader {
    public final Context context;

    public EmojiFontLoader(Context context) {
        this.context = context;
    }

    /** EmojiCompat's font configuration for the context; emoji2 keeps its font loaders private, so there is none. */
    public static emoji.FontConfig fontConfig(Context context) {
        return null;
    }
}
