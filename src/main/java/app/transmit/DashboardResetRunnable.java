/*
 * Runs a dashboard step on the host activity's UI thread: kind 0 posts the activity's kind 3
 * runnable, and any other kind clears the dashboard's receive text.
 */
package app.transmit;

import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

public final class DashboardResetRunnable implements Runnable {
    public final int kind;
    public final AlvaNiaActivity activity;

    public DashboardResetRunnable(AlvaNiaActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlvaNiaActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // runOnUiThread runs this at once when the caller is already on the UI thread.
                activity.runOnUiThread(new AlvaNiaRunnable(activity, 3));
                return;
            default:
                TransmitDataDashboard transmitDataDashboard = activity.dashboard;
                if (transmitDataDashboard == null) {
                    checks.NullChecks.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                // An empty string clears what the dashboard showed as received.
                transmitDataDashboard.setReceiveText("");
                return;
        }
    }
}
