// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

/** Registers a listener with the measurement service on the client's worker. */
public final class X implements Runnable {
    private final l0_2 client;
    private final i0_2 listener;

    public X(l0_2 client, i0_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (client.f == null) {
            return;
        }
        try {
            client.f.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener", e);
        }
    }
}
