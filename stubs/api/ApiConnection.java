// Stands in for GoogleApiManager's per-client connection (play-services-base's zabq): its connect and client members
// exist only under R8-obfuscated names (zao, zaf), which the code does not call. No Google service is reached here.
package api;

import com.google.android.gms.common.api.Api;

/** The connection of one Google API client. No Google service is reached here. */
public final class ApiConnection {
    public Api.Client client;

    public void connect() {
    }
}
