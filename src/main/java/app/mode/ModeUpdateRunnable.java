/*
 * Carries a sender state to the send screen and, when run, hands it to that screen's punching
 * dialog. The stored activity must be a SendCodeActivity, or the cast in run throws
 * ClassCastException.
 */
package app.mode;

import android.app.Activity;

import com.dalnovio.nctrans.SendCodeActivity;

import model.SendState;

/**
 * Kind 1: the send screen's punching dialog shows the sender's new state.
 */
public final class ModeUpdateRunnable implements Runnable {
    public final Activity activity;
    public final int kind;
    public final SendState mode;

    public ModeUpdateRunnable(Activity activity, int kind, SendState mode) {
        this.activity = activity;
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public final void run() {
        SendCodeActivity sendCodeActivity = (SendCodeActivity) this.activity;
        // The dialog may not exist yet or may already be gone; in that case the new state is
        // simply dropped.
        if (sendCodeActivity.punchingDialog != null) {
            sendCodeActivity.punchingDialog.updateSendState(this.mode);
        }
    }
}
