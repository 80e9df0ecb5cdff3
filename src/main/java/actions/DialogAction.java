package actions;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.dialog.SnActiveDialog;

import r4.l_2;

/**
 * Kind 1: the activation code confirmed in SnActiveDialog is registered with the licence server.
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

    /**
     * Receives the confirmed code as Object; it must be a String or the cast throws
     * ClassCastException. Kotlin Unit is returned because the interface expects a function result.
     */
    @Override
    public final Object i(Object code) {
        // Buttons stay off until the result re-enables them or closes the dialog.
        dialog.setButtonsEnabled(false);
        activity.authDialogController.register((String) code);
        return kotlin.Unit.INSTANCE;
    }
}
