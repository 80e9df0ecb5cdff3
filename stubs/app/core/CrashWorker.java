// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not served here).
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import tasks.TaskResult;

/** A Crashlytics worker: runs tasks one after another off the calling thread. */
public final class CrashWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executor.execute(task);
    }

    public TaskResult submitTask(Callable task) {
        TaskResult result = new TaskResult();
        executor.execute(() -> {
            try {
                result.setResult(task.call());
            } catch (Exception e) {
                result.setResult(null);
            }
        });
        return result;
    }
}
