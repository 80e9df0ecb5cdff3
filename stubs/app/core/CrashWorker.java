// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A Crashlytics worker: runs tasks one after another off the calling thread. */
public final class CrashWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.execute(task);
    }

    public Task submitTask(Callable task) {
        return Tasks.call(executor, task);
    }
}
