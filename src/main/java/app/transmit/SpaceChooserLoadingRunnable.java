/*
 * Acts on SpaceChooserActivity's loadingDialog or menu on the UI thread, chosen by mode.
 * loadingDialog is late-initialised, and reading it while null throws an uninitialized-property
 * exception instead of skipping. The activity must therefore create it before posting mode 0 or
 * any mode other than 1.
 */
package app.transmit;

import android.app.Dialog;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import dialogs.ProgressDialog;
import checks.NullChecks;

// Loading dialog handling for SpaceChooserActivity: mode 0 dismisses it and resets its text,
// mode 1 refreshes the spaces, other modes reset the text and show it.
public final class SpaceChooserLoadingRunnable implements Runnable {
    public final int mode;
    public final SpaceChooserActivity activity;

    public SpaceChooserLoadingRunnable(SpaceChooserActivity a, int m) { mode = m; activity = a; }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Dialog dialog = activity.loadingDialog;
                if (dialog == null) {
                    NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                dialog.dismiss();
                ProgressDialog progressDialog = activity.loadingDialog;
                if (progressDialog == null) {
                    NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                // Resetting the message after dismissal replaces progress text such as "3 / 10"
                // from SpaceChooserProgressUpdater. The next show then starts from the loading
                // text.
                progressDialog.setMessageRes(R.string.loading);
                break;
            }
            case 1: {
                // Mode 1 only calls updateMenuVisibility(false); loadingDialog is not read.
                activity.updateMenuVisibility(false);
                break;
            }
            default: {
                SpaceChooserActivity activityRef = activity;
                ProgressDialog progressDialog = activityRef.loadingDialog;
                if (progressDialog == null) {
                    NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                // The text is set before show(), so on this path the dialog does not appear with
                // leftover progress text.
                progressDialog.setMessageRes(R.string.loading);
                Dialog dialog = activityRef.loadingDialog;
                if (dialog == null) {
                    NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                dialog.show();
                break;
            }
        }
    }
}
