// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package config;

/** A Firebase service's options and its configuration. */
public final class ServiceOptions {
    public Object config;
}
