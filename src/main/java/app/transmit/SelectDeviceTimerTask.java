/*
 * A timer task that posts UI work to the send screen, chosen by the mode given at construction.
 * Mode 0 runs RemainTimeUpdater mode 0, which in turn posts SendCodeInitTask code 3. Mode 1 posts
 * that init task directly. Any other mode refreshes the remaining-time label, but only while a
 * punching dialog exists.
 */
package app.transmit;

import com.dalnovio.nctrans.SendCodeActivity;

import java.util.TimerTask;

public final class SelectDeviceTimerTask extends TimerTask {
    public final int mode;
    public final SendCodeActivity activity;

    public SelectDeviceTimerTask(SendCodeActivity sendCodeActivity, int mode) {
        this.mode = mode;
        this.activity = sendCodeActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i = this.mode;
        SendCodeActivity sendCodeActivity = this.activity;
        switch (i) {
            case 0:
                sendCodeActivity.runOnUiThread(new RemainTimeUpdater(sendCodeActivity, 0));
                return;
            case 1:
                int flags = SendCodeActivity.sendFlags;
                sendCodeActivity.runOnUiThread(new SendCodeInitTask(sendCodeActivity, 3));
                return;
            default:
                if (sendCodeActivity.punchingDialog != null) {
                    sendCodeActivity.runOnUiThread(new RemainTimeUpdater(sendCodeActivity, 1));
                    return;
                }
                return;
        }
    }
}
