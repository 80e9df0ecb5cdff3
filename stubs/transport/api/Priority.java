// Stands in for Google's data transport runtime (transport-runtime is served, but it uploads to Google's
// logging backend, a Google service not rebuilt here). Nothing is uploaded.
package transport.api;

/** Upload priority. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
