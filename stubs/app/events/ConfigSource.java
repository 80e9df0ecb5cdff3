// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The source of the analytics settings. */
public final class ConfigSource {
}
