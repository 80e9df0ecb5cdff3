/*
 * Turns a numeric result code into an alert dialog for MainActivity on the UI thread, then gives
 * control back to the activation dialog. In mode 0, codes 1000003 to 1000006 each choose a message
 * and a ProgressUpdateRunnable flag. Any other code shows no dialog and posts no progress update.
 * In every mode, activeDialog's buttons are re-enabled afterwards if that dialog exists, so the
 * user can try again. Modes other than 0 only tell 1000001 apart from every other code.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.dialog.SnActiveDialog;

import app.upload.ProgressUpdateRunnable;

/**
 * Shows error dialogs for MainActivity: mode 0 handles activation result codes,
 * the other modes handle Bluetooth errors.
 */
public final class MainErrorRunnable implements Runnable {
    public final int mode;
    public final int errorCode;
    public final MainActivity activity;

    public MainErrorRunnable(int code, MainActivity activity, int mode) {
        this.mode = mode;
        this.errorCode = code;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int errorCode = this.errorCode;
        switch (mode) {
            case 0: {
                switch (errorCode) {
                    case 1000003:
                        // Code 1000003 shows an alert that cannot be cancelled. Its only button
                        // uses MainDialogClickListener mode 1, which finishes the activity and
                        // exits the process, so the user cannot continue past it.
                        new AlertDialog.Builder(activity)
                            .setTitle((CharSequence) activity.getText(R.string.alert))
                            .setMessage(activity.getString(R.string.no_authentication_code))
                            .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) new MainDialogClickListener(activity, 1))
                            .setCancelable(false)
                            .show();
                        // Each handled code posts ProgressUpdateRunnable. The flag is true for
                        // 1000003 and 1000005, and false for 1000004 and 1000006.
                        activity.runOnUiThread(new ProgressUpdateRunnable(activity, true));
                        break;
                    case 1000004:
                        new AlertDialog.Builder(activity)
                            .setTitle((CharSequence) activity.getText(R.string.error))
                            .setMessage(activity.getString(R.string.failed_update))
                            .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                            .show();
                        activity.runOnUiThread(new ProgressUpdateRunnable(activity, false));
                        break;
                    case 1000005:
                        new AlertDialog.Builder(activity)
                            .setTitle((CharSequence) activity.getText(R.string.error))
                            .setMessage(activity.getString(R.string.network_fetch_failed))
                            .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                            .show();
                        activity.runOnUiThread(new ProgressUpdateRunnable(activity, true));
                        break;
                    // Code 1000006 shows no dialog, only the progress update with false.
                    case 1000006:
                        activity.runOnUiThread(new ProgressUpdateRunnable(activity, false));
                        break;
                }
                // Runs after every code, including unmatched ones. An open activation dialog gets
                // its buttons back along with a failure toast.
                SnActiveDialog dialog = activity.activeDialog;
                if (dialog != null) {
                    dialog.setButtonsEnabled(true);
                    Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                // Only 1000001 gets the enable-Bluetooth message; every other code gets the
                // current-Bluetooth message.
                if (errorCode == 1000001) {
                    new AlertDialog.Builder(activity)
                        .setTitle((CharSequence) activity.getText(R.string.alert))
                        .setMessage(activity.getString(R.string.enable_bluetooth))
                        .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                        .show();
                } else {
                    new AlertDialog.Builder(activity)
                        .setTitle((CharSequence) activity.getText(R.string.alert))
                        .setMessage(activity.getString(R.string.current_bluetooth))
                        .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                        .show();
                }
                // Unlike mode 0, no failure toast is shown here; only the buttons are re-enabled.
                SnActiveDialog dialog = activity.activeDialog;
                if (dialog != null) {
                    dialog.setButtonsEnabled(true);
                    break;
                }
                break;
            }
        }
    }
}
