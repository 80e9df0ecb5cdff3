// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package metrics;

/** Analytics app metadata; nothing is collected here. */
public final class AppMetrics {
}
