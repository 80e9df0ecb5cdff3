// Stands in for Google's data transport runtime (transport-runtime is served, but it uploads to Google's
// logging backend, a Google service not rebuilt here). Nothing is uploaded.
package transport.runtime;

/** Uploads stored events; there is no backend here, so nothing is sent. */
public final class Uploader {
    public void upload(TransportContext context, int attemptNumber) {
    }
}
