// Stands in for AndroidX emoji2 internals (EmojiCompat's font loading, whose loader classes and fields are private in emoji2).
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes a load failure on and shuts the loading executor down. */
public final class LoadCallback {
    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public LoadCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
