// Stands in for Google's datatransport runtime (transport-runtime; a Google library, not served here). Nothing is uploaded.
package transport.api;

/** Upload priority. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
