// Stands in for Google's data transport runtime (transport-runtime is served, but it uploads to Google's
// logging backend, a Google service not rebuilt here). Nothing is uploaded.
package transport.runtime;

/** The transport runtime singleton. */
public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    public final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }
}
