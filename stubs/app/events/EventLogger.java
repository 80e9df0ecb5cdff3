// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Bundle;

/** Builds the common parameters of an analytics event; there are none here. */
public final class EventLogger {
    public Bundle buildParams(boolean personalized) {
        return new Bundle();
    }
}
