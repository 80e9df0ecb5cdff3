// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** A request to the analytics service. */
public final class ServiceRequest {
}
