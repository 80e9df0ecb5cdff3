// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package app.dispatch;

/** Makes a component's instance from its container. */
public interface InstanceFactory {
    Object create(ComponentSource container);
}
