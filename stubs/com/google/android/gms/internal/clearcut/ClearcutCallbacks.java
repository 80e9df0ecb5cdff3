// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package com.google.android.gms.internal.clearcut;

import com.google.android.gms.common.api.Status;

/** The clearcut callbacks' Binder stub: pending receives the status of a log call. */
public class ClearcutCallbacks extends ipc.stub.InterfaceStub {
    /** Where a log call's status goes. */
    public static class PendingStatus {
        public Status status;

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    public final PendingStatus pending;

    public ClearcutCallbacks(PendingStatus pending) {
        super(2);
        this.pending = pending;
    }
}
