// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading; emoji2 is not in this build).
package emoji;

/** Loads the emoji metadata. */
public interface MetadataLoader {
    void load(LoadCallback callback);
}
