// Stands in for Google's datatransport runtime (transport-runtime; a Google library, not served here). Nothing is uploaded.
package app.dispatch;

/** The transport context an uploader works in. */
public final class TransportConfig {
    public Object context;
}
