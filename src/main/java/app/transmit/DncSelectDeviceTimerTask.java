package app.transmit;

import com.dalnovio.nctrans.DncTransmissionActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread after a device was picked for DNC. Kind 0: the UI thread shows the
 * device and starts the new session (DncTransmissionTask kind 2).
 */
public final class DncSelectDeviceTimerTask extends TimerTask {
    public final DncTransmissionActivity activity;
    public final int kind;

    public DncSelectDeviceTimerTask(DncTransmissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is not read, and every run posts DncTransmissionTask kind 2. Views are touched only
        // on the UI thread, not on the Timer thread.
        this.activity.runOnUiThread(new DncTransmissionTask(this.activity, 2));
    }
}
