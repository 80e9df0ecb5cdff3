// Stands in for Firebase components' Deferred.DeferredHandler (firebase-components; a Google library, not served here).
package deferred;

/** Told when a deferred provider becomes available. */
public interface ResultCallback {
    void onAvailable(ResultFuture provider);
}
