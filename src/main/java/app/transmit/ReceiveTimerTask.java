/*
 * TimerTask that runs on a Timer thread and moves its work onto ReceiveCodeActivity's UI thread,
 * where views may be touched. Mode 0 posts ReceiveStatusUpdater mode 0, mode 1 posts
 * ReceiveViewUpdater mode 1 directly, and any other mode posts ReceiveStatusUpdater mode 1 to hide
 * the receive text.
 */
package app.transmit;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import java.util.TimerTask;

public final class ReceiveTimerTask extends TimerTask {
    public final int mode;
    public final ReceiveCodeActivity activity;

    public ReceiveTimerTask(ReceiveCodeActivity receiveCodeActivity, int mode) {
        this.mode = mode;
        this.activity = receiveCodeActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Mode 0 ends at the same ReceiveViewUpdater mode 1 as mode 1 does, by way of an
                // extra ReceiveStatusUpdater hop.
                receiveCodeActivity.runOnUiThread(new ReceiveStatusUpdater(receiveCodeActivity, 0));
                break;
            case 1:
                // static read; the value is not used
                int marker = ReceiveCodeActivity.initMarker;
                receiveCodeActivity.runOnUiThread(new ReceiveViewUpdater(receiveCodeActivity, 1));
                break;
            default:
                receiveCodeActivity.runOnUiThread(new ReceiveStatusUpdater(receiveCodeActivity, 1));
                break;
        }
    }
}
