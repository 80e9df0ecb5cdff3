// Stands in for firebase-components' ComponentContainer: the library is served but not in this build, as only the app's copies
// of Firebase service internals (Google services, not rebuilt here) use it.
package app.dispatch;

/** The container a component factory gets its dependencies from. */
public interface ComponentSource {
}
