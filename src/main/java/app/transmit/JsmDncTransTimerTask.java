/*
 * Bridges java.util.Timer to JsmDncTransActivity. run() executes on the timer's own thread, so
 * modes 0 and 1 post their work to the UI thread through runOnUiThread. Modes 2 and 3 call the
 * activity's static helpers directly on the timer thread.
 */
package app.transmit;

import com.dalnovio.nctrans.JsmDncTransActivity;

import java.util.TimerTask;

/**
 * TimerTask that runs the periodic work of JsmDncTransActivity selected by mode.
 */
public final class JsmDncTransTimerTask extends TimerTask {
    public final int mode;
    public final JsmDncTransActivity activity;

    public JsmDncTransTimerTask(JsmDncTransActivity a, int m) { mode = m; activity = a; }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.runOnUiThread(new UiDispatchTask(1, activity));
                break;
            case 1:
                activity.runOnUiThread(new DashboardUpdateTask(activity, 2));
                break;
            case 2:
                JsmDncTransActivity.pollDevice(activity);
                break;
            case 3:
                JsmDncTransActivity.startStatusUpdate(activity);
                break;
            // Any mode other than 0 to 3 falls back to the same polling as mode 2.
            default:
                JsmDncTransActivity.pollDevice(activity);
                break;
        }
    }
}
