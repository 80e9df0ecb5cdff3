// Stands in for firebase-common's DelegatingScheduledFuture (a package-private class).
package executors;

import futures.TaskCompleter;
import java.util.concurrent.CompletableFuture;

/** A scheduled task's future, completed by its completer. */
public final class TaskHolder implements TaskCompleter {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    @Override
    public void complete(Object value) {
        future.complete(value);
    }

    @Override
    public void fail(Throwable error) {
        future.completeExceptionally(error);
    }
}
