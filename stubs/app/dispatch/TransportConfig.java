// Stands in for Google's data transport runtime (transport-runtime is served, but it uploads to Google's
// logging backend, a Google service not rebuilt here). Nothing is uploaded.
package app.dispatch;

/** The transport context an uploader works in. */
public final class TransportConfig {
    public Object context;
}
