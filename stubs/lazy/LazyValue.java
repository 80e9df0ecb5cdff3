// Stands in for Firebase's component Provider (firebase-components; a Google library, not served here).
package lazy;

/** Provides an instance. */
public interface LazyValue {
    Object get();
}
