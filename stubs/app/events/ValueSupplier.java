// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** Supplies a measurement flag's value. */
public interface ValueSupplier {
    Object get();
}
