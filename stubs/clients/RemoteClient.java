// Stands in for Google Play services Api.Client (play-services-base, not served here).
package clients;

/** A client of a Google service. */
public interface RemoteClient {
    void disconnect(String reason);
}
