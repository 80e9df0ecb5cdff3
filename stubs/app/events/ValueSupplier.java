// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Supplies a measurement flag's value. */
public interface ValueSupplier {
    Object get();
}
