// Stands in for Firebase Instance ID: firebase-iid is served, but its store and sync scheduling are not public,
// and instance ids come from a Google service that is not rebuilt here.
package com.google.firebase.iid;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Instance-id holder: its store, and scheduleSync(task, delay) runs a sync task after delay seconds. */
public final class FirebaseInstanceId {
    public static final InstanceIdStore store = new InstanceIdStore();
    private static final ScheduledExecutorService SYNC = Executors.newSingleThreadScheduledExecutor();

    public static void scheduleSync(Runnable task, long delaySeconds) {
        SYNC.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
