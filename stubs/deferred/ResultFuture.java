// Stands in for Firebase components' Provider (firebase-components; a Google library, not served here).
package deferred;

/** Provides an instance. */
public interface ResultFuture {
    Object get();
}
