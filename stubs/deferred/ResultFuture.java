// Stands in for firebase-components' Provider, as the app's copy of its package-private OptionalProvider and LazySet
// holds it; firebase-components is served but not in this build (only Firebase service internals, not rebuilt here, use it).
package deferred;

/** Provides an instance. */
public interface ResultFuture {
    Object get();
}
