/*
 * Runnable for ReceiveCodeActivity with two modes. Mode 0 schedules a ReceiveViewUpdater in mode
 * 1, which restarts the connection display, and any other mode hides the current-receive text
 * view. ReceiveTimerTask posts both modes through runOnUiThread.
 */
package app.transmit;

import android.view.View;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveStatusUpdater implements Runnable {
    public final int mode;
    public final ReceiveCodeActivity activity;

    public ReceiveStatusUpdater(ReceiveCodeActivity receiveCodeActivity, int mode) {
        this.mode = mode;
        this.activity = receiveCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                // static read; the value is not used
                int marker = ReceiveCodeActivity.initMarker;
                // When this already runs on the UI thread, runOnUiThread executes the updater at
                // once instead of queueing it.
                receiveCodeActivity.runOnUiThread(new ReceiveViewUpdater(receiveCodeActivity, 1));
                return;
            default:
                View view = receiveCodeActivity.textCurrentReceive;
                if (view != null) {
                    // INVISIBLE keeps the view's layout space, unlike GONE, so the surrounding
                    // views do not shift.
                    view.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // This throws when textCurrentReceive was never assigned, so the task must not
                    // fire before the activity has set up that view.
                    Intrinsics.throwUninitializedPropertyAccessException("textCurrentReceive");
                    throw null;
                }
        }
    }
}
