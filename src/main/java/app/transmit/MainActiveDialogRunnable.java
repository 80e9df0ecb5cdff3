/*
 * Drives MainActivity's activation dialog and its shared progress dialog on the UI thread, chosen
 * by mode. Mode 0 is the path after a successful activation: it tears down activeDialog if one is
 * open, then posts ProgressUpdateRunnable with true. The other modes act only on
 * progressBarDialog. That field is late-initialised and throws if it is read before it is
 * assigned.
 */
package app.transmit;

import android.app.Dialog;
import android.widget.Toast;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.dialog.SnActiveDialog;

import app.upload.ProgressUpdateRunnable;
import dialogs.ProgressDialog;
import checks.NullChecks;

// Mode 0 closes the activation dialog after a successful activation;
// mode 1 shows the progress dialog, other modes dismiss it.
public final class MainActiveDialogRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActiveDialogRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SnActiveDialog dialog = activity.activeDialog;
                // A null activeDialog means no activation dialog is open, so the dismissal and
                // toast are skipped. The progress update below still runs.
                if (dialog != null) {
                    dialog.setButtonsEnabled(true);
                    SnActiveDialog dialog2 = activity.activeDialog;
                    NullChecks.checkNotNull(dialog2);
                    dialog2.dismiss();
                    // Clearing the field lets later null checks, such as those in
                    // MainErrorRunnable, see that no activation dialog is open.
                    activity.activeDialog = null;
                    Toast.makeText(activity, R.string.activation_successful, Toast.LENGTH_LONG).show();
                }
                activity.runOnUiThread(new ProgressUpdateRunnable(activity, true));
                break;
            }
            case 1: {
                ProgressDialog progDlg = activity.progressBarDialog;
                if (progDlg == null) { NullChecks.throwUninitializedPropertyAccessException("progressBarDialog"); throw null; }
                String msg = activity.getString(R.string.loading);
                NullChecks.checkNotNullExpressionValue("getString(...)", msg);
                // The message is set again on every show, so text left from an earlier use is
                // replaced.
                progDlg.setMessage(msg);
                Dialog dlg = activity.progressBarDialog;
                if (dlg == null) { NullChecks.throwUninitializedPropertyAccessException("progressBarDialog"); throw null; }
                dlg.show();
                break;
            }
            default: {
                Dialog dlg = activity.progressBarDialog;
                if (dlg == null) { NullChecks.throwUninitializedPropertyAccessException("progressBarDialog"); throw null; }
                dlg.dismiss();
                break;
            }
        }
    }
}
