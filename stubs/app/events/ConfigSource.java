// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** The source of the analytics settings. */
public final class ConfigSource {
}
