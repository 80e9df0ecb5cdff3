/*
 * A timer task that moves dashboard work from the timer thread onto the activity's UI thread. Kind
 * 0 goes through DashboardResetRunnable kind 0, kind 1 posts the activity's kind 3 runnable
 * directly, and any other kind posts the receive-text reset.
 */
package app.transmit;

import com.dalnovio.nctrans.AlvaNiaActivity;

import java.util.TimerTask;

public final class DashboardTimerTask extends TimerTask {
    public final int kind;
    public final AlvaNiaActivity activity;

    public DashboardTimerTask(AlvaNiaActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlvaNiaActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.runOnUiThread(new DashboardResetRunnable(activity, 0));
                return;
            case 1:
                activity.runOnUiThread(new AlvaNiaRunnable(activity, 3));
                return;
            default:
                activity.runOnUiThread(new DashboardResetRunnable(activity, 1));
                return;
        }
    }
}
