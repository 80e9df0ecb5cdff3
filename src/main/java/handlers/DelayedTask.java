/*
 * Runs as a timer step for one of two screens, chosen by kind. Kind 1 registers a callback on the
 * JSM setup screen's command queue, then sends command 0x90; the callback passes the reply to
 * TaskDispatcher 14 on the UI thread. Any other kind starts the main screen on the UI thread and
 * finishes the current one.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;

import com.dalnovio.nctrans.JsmDncSetupActivity;
import com.dalnovio.nctrans.MainActivity;

import java.util.TimerTask;

import app.dispatch.TaskDispatcher;
import device.control.ConnectionSession;
import kotlin.jvm.functions.Function1;

/**
 * Timer steps of two screens: kind 2 leaves the splash for the main menu; kind 1 asks the JSM box
 * for its serial settings (0x90), which fill the setup rows (TaskDispatcher 14).
 */
public final class DelayedTask extends TimerTask {
    public final Activity activity;
    public final int kind;

    public DelayedTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        switch (kind) {
            case 1: {
                JsmDncSetupActivity setup = (JsmDncSetupActivity) activity;
                ConnectionSession session = setup.ioHandler;
                // With no session or no open device link there is nothing to send to, so this step
                // ends without retrying.
                if (session == null || session.deviceIO == null) {
                    return;
                }
                // The callback is set before the command goes out so that it is in place for the
                // reply; it hands the settings to the UI thread, where the setup rows can be
                // changed.
                session.commandQueue.serialSettingsCallback = (Function1<Object, Object>) settings -> {
                    setup.runOnUiThread(new TaskDispatcher(setup, 14, settings));
                    return kotlin.Unit.INSTANCE;
                };
                session.commandQueue.sendCommand(session.deviceIO, (byte) 0x90);
                return;
            }
            default:
                // The timer runs this on its own thread, so the screen change goes to the UI
                // thread; finishing after the start takes the splash out of the back stack.
                activity.runOnUiThread(() -> {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                });
                return;
        }
    }
}
