// Stands in for Firebase's component Provider (firebase-components; a Google library, not served here).
package components;

/** Provides an instance. */
public interface ComponentProvider {
    Object get();
}
