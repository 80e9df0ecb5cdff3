// Stands in for a Firebase service's options (not identified; Firebase services are not rebuilt here).
package config;

/** A Firebase service's options and its configuration. */
public final class ServiceOptions {
    public Object config;
}
