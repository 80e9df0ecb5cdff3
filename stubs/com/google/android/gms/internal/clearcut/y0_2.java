// Stands in for Play services clearcut logging internals (a Google service, not rebuilt here); nothing is logged.
package com.google.android.gms.internal.clearcut;

import com.google.android.gms.common.api.Status;

/** The clearcut callbacks' Binder stub: c receives the status of a log call. */
public class y0_2 extends ipc.stub.InterfaceStub {
    /** Where a log call's status goes. */
    public static class PendingStatus {
        public Status status;

        public void J(Status status) {
            this.status = status;
        }
    }

    public final PendingStatus c;

    public y0_2(PendingStatus c) {
        super(2);
        this.c = c;
    }
}
