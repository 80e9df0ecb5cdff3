// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Told when an upload controller is ready. */
public interface UploadCallback {
}
