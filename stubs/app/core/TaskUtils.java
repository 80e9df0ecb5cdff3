// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Waits for a task, even on the main thread; warns of work on the main thread. */
public final class TaskUtils {
    private TaskUtils() {
    }

    public static Object await(Task task) throws InterruptedException, TimeoutException {
        // Tasks.await refuses the main thread; a latch counted down by the task's own completion does not.
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(Runnable::run, completed -> done.countDown());
        if (!done.await(4, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        return task.getResult();
    }

    /** Warns when the caller is on the main thread. */
    public static void checkNotMainThread() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            android.util.Log.w("FirebaseCrashlytics", "Handling on the main thread", null);
        }
    }
}
