// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

/** Registers a listener with the measurement service on the client's worker. */
public final class RegisterListenerTask implements Runnable {
    private final MeasurementClient client;
    private final ListenerWrapper listener;

    public RegisterListenerTask(MeasurementClient client, ListenerWrapper listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (client.service == null) {
            return;
        }
        try {
            client.service.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener", e);
        }
    }
}
