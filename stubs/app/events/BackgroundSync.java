// Stands in for Firebase Instance ID: firebase-iid is served, but its store and sync scheduling are not public,
// and instance ids come from a Google service that is not rebuilt here.
package app.events;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

/** The instance-id background sync task; there is no server to sync with, so it only logs. */
public final class BackgroundSync implements Runnable {
    public final FirebaseInstanceId instanceId;
    private final Context context;

    public BackgroundSync(FirebaseInstanceId instanceId, Context context) {
        this.instanceId = instanceId;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void run() {
        android.util.Log.d("FirebaseInstanceId", "background sync skipped: no instance-id service");
    }
}
