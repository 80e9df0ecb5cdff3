// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

/** The measurement service's listener registration. */
public interface MeasurementService {
    void registerOnMeasurementEventListener(ListenerWrapper listener) throws RemoteException;
}
