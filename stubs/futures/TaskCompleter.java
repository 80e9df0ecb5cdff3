// Stands in for firebase-common's DelegatingScheduledFuture.Completer (package-private).
package futures;

/** Completes a future with a value or an error. */
public interface TaskCompleter {
    void complete(Object value);

    void fail(Throwable error);
}
