// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package futures;

/** Completes a future with a value or an error. */
public interface TaskCompleter {
    void complete(Object value);

    void fail(Throwable error);
}
