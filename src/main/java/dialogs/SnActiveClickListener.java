/*
 * Each instance is bound to one kind and one dialog. A click reads the dialog's qrScanner or
 * pendingTask at that moment, so a value set after the listener was attached is still used. When
 * that field is null, the click does nothing.
 */
package dialogs;

import android.view.View;

import com.dalnovio.nctrans.dialog.SnActiveDialog;

/** SnActiveDialog's buttons: 0 confirm the code, 1 cancel, 2 scan a code. */
public final class SnActiveClickListener implements View.OnClickListener {
    public final SnActiveDialog dialog;
    public final int kind;

    public SnActiveClickListener(SnActiveDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                if (dialog.qrScanner != null) {
                    dialog.qrScanner.i(dialog.getActiveCode());
                }
                break;
            case 1:
                dialog.dismiss();
                break;
            // Every kind other than 0 and 1 lands here.
            default:
                if (dialog.pendingTask != null) {
                    dialog.pendingTask.a();
                }
                break;
        }
    }
}
