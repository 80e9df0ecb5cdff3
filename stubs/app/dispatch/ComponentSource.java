// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package app.dispatch;

/** The container a component factory gets its dependencies from. */
public interface ComponentSource {
}
