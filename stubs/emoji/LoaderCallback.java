// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading; emoji2 is not in this build).
package emoji;

/** Told when the emoji metadata failed to load. */
public interface LoaderCallback {
    void onFailed(Throwable error);
}
