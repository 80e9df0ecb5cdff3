// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading, whose loader classes and fields are private in emoji2).
package emoji;

import java.util.concurrent.Executor;

/** Loads emoji metadata from a font provider; there is none here, so loading fails. */
public final class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;

    @Override
    public void load(LoadCallback callback) {
        callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device."));
    }
}
