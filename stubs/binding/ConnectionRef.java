// Stands in for GoogleApiManager's sign-out callback (play-services-base's zabp: a package-private class and field).
package binding;

/** Refers to the connection of a Google API client. */
public final class ConnectionRef {
    public Object connection;
}
