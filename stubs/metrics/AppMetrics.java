// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package metrics;

/** Analytics app metadata; nothing is collected here. */
public final class AppMetrics {
}
