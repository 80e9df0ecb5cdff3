// Stands in for firebase-components' ComponentFactory: the library is served but not in this build, as only the app's copies
// of Firebase service internals (Google services, not rebuilt here) use it.
package app.dispatch;

/** Makes a component's instance from its container. */
public interface InstanceFactory {
    Object create(ComponentSource container);
}
