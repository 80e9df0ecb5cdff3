// Stands in for a Google Play services GoogleApiManager internal (play-services-base, not served here).
package binding;

/** Refers to the connection of a Google API client. */
public final class ConnectionRef {
    public Object connection;
}
