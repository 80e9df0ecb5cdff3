/*
 * Applies a value on the send screen, according to the mode given at construction. Mode 0 treats
 * the value as a device status icon: it shows the device status on the dashboard and hides the
 * loading indicator. Any other mode sets the punching dialog's progress bar to the value. When the
 * bar is still below 1, it first records the start time and sets the busy flag that
 * RemainTimeUpdater reads.
 */
package app.transmit;

import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

import java.util.Date;

public final class SendProgressUpdater implements Runnable {
    public final int mode;
    public final SendCodeActivity activity;
    public final int value;

    public SendProgressUpdater(SendCodeActivity sendCodeActivity, int value, int mode) {
        this.mode = mode;
        this.activity = sendCodeActivity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        int i2 = this.value;
        SendCodeActivity sendCodeActivity = this.activity;
        switch (i) {
            case 0:
                // All three dashboard calls need dashboard to be set; each null check throws the
                // late-initialization error instead.
                TransmitDataDashboard transmitDataDashboard = sendCodeActivity.dashboard;
                if (transmitDataDashboard != null) {
                    transmitDataDashboard.setDeviceStatusIcon(i2);
                    TransmitDataDashboard transmitDataDashboard2 = sendCodeActivity.dashboard;
                    if (transmitDataDashboard2 != null) {
                        transmitDataDashboard2.setShowDeviceStatus(true);
                        TransmitDataDashboard transmitDataDashboard3 = sendCodeActivity.dashboard;
                        if (transmitDataDashboard3 != null) {
                            transmitDataDashboard3.setShowLoading(false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                throw null;
            default:
                PunchingCodeDialog punchingCodeDialog = sendCodeActivity.punchingDialog;
                if (punchingCodeDialog != null) {
                    ProgressBar progressBar = punchingCodeDialog.progressBar;
                    if (progressBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pgb");
                        throw null;
                    }
                    // The first progress step starts the clock for the remaining time estimate
                    if (progressBar.getProgress() < 1) {
                        // The start time is recorded before the new progress is applied, so the
                        // first step is timed from here. If the bar is later set back to 0, the
                        // next update restarts the clock.
                        punchingCodeDialog.timestamp = new Date().getTime();
                        punchingCodeDialog.busy = true;
                    }
                    ProgressBar progressBar2 = punchingCodeDialog.progressBar;
                    if (progressBar2 != null) {
                        // For example, a first update of 5 on a bar at 0 records the time, marks
                        // the dialog busy and then shows 5; an update from 5 to 6 only moves the
                        // bar.
                        progressBar2.setProgress(i2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pgb");
                        throw null;
                    }
                }
                // Without a punching dialog the value is dropped.
                return;
        }
    }
}
