// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.content.Intent;

/** The measurement service's side of finishing an upload request. */
public interface MeasurementService {
    boolean stopForStartId(int startId);

    void completeIntent(Intent intent);
}
