// Stands in for a Google Play services GoogleApiManager internal (play-services-base, not served here).
package api;

import com.google.android.gms.common.api.Api;

/** The connection of one Google API client. No Google service is reached here. */
public final class ApiConnection {
    public Api.Client client;

    public void connect() {
    }
}
