// Stands in for firebase-components' Deferred.DeferredHandler, as the app's copy of its package-private OptionalProvider
// holds it; firebase-components is served but not in this build (only Firebase service internals, not rebuilt here, use it).
package deferred;

/** Told when a deferred provider becomes available. */
public interface ResultCallback {
    void onAvailable(ResultFuture provider);
}
