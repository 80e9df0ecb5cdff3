// Stands in for a Google Play services GoogleApiManager internal (play-services-base, not served here).
package api;

import clients.RemoteClient;

/** The connection of one Google API client. No Google service is reached here. */
public final class ApiConnection {
    public RemoteClient client;

    public void connect() {
    }
}
