// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.callback;

import android.os.Bundle;

/** Receives analytics events (AnalyticsEventReceiver). */
public interface AnalyticsEventReceiver {
    void onAnalyticsEvent(String eventName, Bundle bundle);
}
