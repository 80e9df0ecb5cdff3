/*
 * Dismisses the given ProgressDialog when its timer fires. Every kind value dismisses it the same
 * way.
 */
package app.transmit;

import java.util.TimerTask;

import dialogs.ProgressDialog;

public final class DismissDialogTask extends TimerTask {
    public final int kind;
    public final ProgressDialog dialog;

    public DismissDialogTask(ProgressDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
