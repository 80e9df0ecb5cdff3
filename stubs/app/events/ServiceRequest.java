// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** A request to the analytics service. */
public final class ServiceRequest {
}
