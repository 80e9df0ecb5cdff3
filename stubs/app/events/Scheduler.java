// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics worker: runs posted tasks one after another off the main thread. */
public final class Scheduler {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void post(Runnable task) {
        worker.execute(task);
    }

    public void schedule(Runnable task) {
        worker.execute(task);
    }

    /** Nothing is checked: the worker's thread is not kept. */
    public void assertOnWorkerThread() {
    }

    /** Waits until the tasks posted so far have run. */
    public void drain() {
        try {
            worker.submit(() -> { }).get();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }
}
