// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading; emoji2 is not in this build).
package app.events;

import android.content.Context;

/** EmojiCompat's background loader and the context it loads for. */
public final class EmojiFontLoader {
    public final Context context;

    public EmojiFontLoader(Context context) {
        this.context = context;
    }
}
