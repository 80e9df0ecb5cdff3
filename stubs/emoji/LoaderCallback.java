// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading, whose loader classes and fields are private in emoji2).
package emoji;

/** Told when the emoji metadata failed to load. */
public interface LoaderCallback {
    void onFailed(Throwable error);
}
