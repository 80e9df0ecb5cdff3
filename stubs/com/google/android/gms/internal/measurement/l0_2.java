// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The measurement client: its listeners, its service (none here) and its worker thread. */
public final class l0_2 {
    public final ArrayList c = new ArrayList();
    public MeasurementService f;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void a(Runnable task) {
        worker.execute(task);
    }
}
