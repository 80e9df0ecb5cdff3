package app.upload;

import dialogs.ProgressDialog;

/**
 * Closes the progress dialog on the UI thread when a transfer ends: kind 3 after the downloads,
 * kind 5 after the uploads, kind 6 after a failed upload.
 */
public final class DialogRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final int kind;

    public DialogRunnable(ProgressDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is not read. The isShowing check lets several posts for one dialog run without
        // calling dismiss twice.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
