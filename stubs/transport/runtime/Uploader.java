// Stands in for Google's datatransport runtime (transport-runtime; a Google library, not served here). Nothing is uploaded.
package transport.runtime;

/** Uploads stored events; there is no backend here, so nothing is sent. */
public final class Uploader {
    public void upload(TransportContext context, int attemptNumber) {
    }
}
