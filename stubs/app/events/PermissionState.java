// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.content.Context;
import android.content.SharedPreferences;

/** The analytics preference store. */
public final class PermissionState {
    private final SharedPreferences preferences;
    public final java.util.concurrent.atomic.AtomicLong lastAppOpenTime = new java.util.concurrent.atomic.AtomicLong();
    public final BooleanPreference appBackgrounded = new BooleanPreference(this, "app_backgrounded", false);
    public final java.util.concurrent.atomic.AtomicBoolean appSession = new java.util.concurrent.atomic.AtomicBoolean();

    public PermissionState(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
