// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading, whose loader classes and fields are private in emoji2).
package emoji;

/** An EmojiCompat configuration and its metadata loader. */
public final class FontConfig {
    public final Object loader;

    public FontConfig(Object loader) {
        this.loader = loader;
    }
}
