package device.control;

import app.bluetooth.DeviceLink;

import java.util.Timer;
import java.util.TimerTask;

import model.ConnectionState;
import model.LinkState;

/** Timed adapter steps of a session: kind 2 identify, kind 1 status query, kind 0 identify timed out. */
public final class DelayedAction extends TimerTask {
    public final ConnectionSession session;
    public final int kind;
    /** The one-shot timer this runs on, if any: cancelled when it runs so its thread ends. */
    public Timer timer;

    public DelayedAction(ConnectionSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    /** Runs kind once after delayMs on a timer of its own. */
    public static void schedule(ConnectionSession session, int kind, String name, long delayMs) {
        // Each call gets its own named Timer, so one timer thread per scheduled action.
        DelayedAction action = new DelayedAction(session, kind);
        action.timer = new Timer(name);
        action.timer.schedule(action, delayMs);
    }

    @Override
    public final void run() {
        // Cancelled first, so the timer thread ends even when the checks below return early.
        if (timer != null) {
            timer.cancel();
        }
        ConnectionSession session = this.session;
        DeviceLink io = session.deviceIO;
        // Nothing runs once the link is gone or the session is closed.
        if (io == null || session.stopped) {
            return;
        }
        switch (kind) {
            case 2:
                // The 3000 ms timeout is armed before the identify request goes out; kind 0 runs
                // then unless identifyTimer is cancelled first.
                session.identifyTimer = new Timer("identify_timeout");
                session.identifyTimer.schedule(new DelayedAction(session, 0), 3000);
                session.commandQueue.identify(io, new DeviceEventHandler(session, 2));
                return;
            case 1:
                session.commandQueue.statusCallback = new DeviceEventHandler(session, 4);
                session.commandQueue.sendCommand(io, (byte) 0x87);
                return;
            default:
                // No adapter answered: the link is used as a plain serial line.
                session.setLinkState(LinkState.Error);
                // Setting Connected again turns the screen state Connected, which the adapter path
                // holds back until identification.
                if (session.connectionState == ConnectionState.Connected) {
                    session.setConnectionState(ConnectionState.Connected);
                }
                return;
        }
    }
}
