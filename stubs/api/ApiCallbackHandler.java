// Stands in for a Google Play services GoogleApiManager internal (play-services-base, not served here).
package api;

import com.google.android.gms.common.ConnectionResult;

/** Tells a Google API client's callbacks how its connection went. */
public final class ApiCallbackHandler {
    public interface Callbacks {
        void onFailure(ConnectionResult result);
    }

    public Callbacks callbacks;
}
