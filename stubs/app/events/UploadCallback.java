// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** Told when an upload controller is ready. */
public interface UploadCallback {
}
