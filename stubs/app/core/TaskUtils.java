// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not served here).
package app.core;

import java.util.concurrent.TimeoutException;
import tasks.TaskResult;

/** Waits for a task, even on the main thread. */
public final class TaskUtils {
    private TaskUtils() {
    }

    public static Object await(TaskResult task) throws InterruptedException, TimeoutException {
        if (!task.await(4000)) {
            throw new TimeoutException();
        }
        return task.getResult();
    }
}
