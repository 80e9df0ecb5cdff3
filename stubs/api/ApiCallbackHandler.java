// Stands in for play-services-base's sign-in connection of GoogleApiManager (zact in 18.1.0), whose callbacks field
// is private; sign-in is a Google service, not rebuilt here.
package api;

import com.google.android.gms.common.ConnectionResult;

/** Tells a Google API client's callbacks how its connection went. */
public final class ApiCallbackHandler {
    public interface Callbacks {
        void onFailure(ConnectionResult result);
    }

    public Callbacks callbacks;
}
