// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading, whose loader classes and fields are private in emoji2).
package emoji;

/** Loads the emoji metadata. */
public interface MetadataLoader {
    void load(LoadCallback callback);
}
