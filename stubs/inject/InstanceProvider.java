// Stands in for Firebase's component Provider (firebase-components; a Google library, not served here).
package inject;

/** Provides an instance. */
public interface InstanceProvider {
    Object get();
}
