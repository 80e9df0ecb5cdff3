// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Handler;
import android.os.Looper;

/** A delayed analytics task: run on the analytics worker after a delay, or cancelled. */
public abstract class BaseTask {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public final AppComponents components;
    private final Runnable post;

    public BaseTask(AppComponents components) {
        this.components = components;
        this.post = () -> components.getScheduler().post(this::execute);
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        cancel();
        if (delayMillis >= 0) {
            HANDLER.postDelayed(post, delayMillis);
        }
    }

    public final void cancel() {
        HANDLER.removeCallbacks(post);
    }
}
