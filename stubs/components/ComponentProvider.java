// Stands in for firebase-components' Provider: the library is served but not in this build, as only the app's copies
// of Firebase service internals (Google services, not rebuilt here) use it.
package components;

/** Provides an instance. */
public interface ComponentProvider {
    Object get();
}
