// Stands in for firebase-common's SequentialExecutor (a package-private class).
package execution;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs queued tasks one after another on an executor (SequentialExecutor). */
public final class ExecutionGuard implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public ExecutionGuard(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(new app.dispatch.TaskDispatcher(this, 8, task));
        if (!running) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        Runnable next = queue.poll();
        running = next != null;
        if (next != null) {
            executor.execute(next);
        }
    }
}
