package actions;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.dialog.SnActiveDialog;

import app.transmit.MainErrorRunnable;
import r4.l_2;

/**
 * Kind 1: the activation code confirmed in SnActiveDialog. An empty code gets the
 * no-authentication-code error; any other is registered with the licence server.
 */
public final class DialogAction implements l_2 {
    public final SnActiveDialog dialog;
    public final int kind;
    public final MainActivity activity;

    public DialogAction(SnActiveDialog dialog, int kind, MainActivity activity) {
        this.dialog = dialog;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object i(Object code) {
        String serial = ((String) code).trim();
        if (serial.isEmpty()) {
            activity.runOnUiThread(new MainErrorRunnable(1000003, activity, 0));
            return kotlin.Unit.INSTANCE;
        }
        // Buttons stay off until the result re-enables them or closes the dialog.
        dialog.setButtonsEnabled(false);
        activity.authDialogController.register(serial);
        return kotlin.Unit.INSTANCE;
    }
}
