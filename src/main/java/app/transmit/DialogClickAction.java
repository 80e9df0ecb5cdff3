/*
 * Handles a dialog button click in one of three ways, chosen by the action code given at
 * construction, with target cast to the matching screen type. Code 0 closes a code editor screen.
 * Code 1 stops and closes the device connection of a transmission screen and then closes that
 * screen. Any other code shows a non-cancelable progress dialog and starts an asynchronous key
 * fetch using values read from stored settings. The target's type must match the code, or the cast
 * throws a ClassCastException when the dialog is clicked.
 */
package app.transmit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.core.AppHelpers;
import com.dalnovio.nctrans.CodeEditorActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.SettingsActivity;
import dialogs.ProgressDialog;
import auth.session.AuthRequestCallback;
import auth.session.TaskWrapper;
import device.control.ConnectionSession;
import com.dalnovio.nctrans.R;

public final class DialogClickAction implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the settings branch.
     */
    public final int action;
    public final Object target;

    public DialogClickAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ConnectionSession transmissionController;
        ConnectionSession transmissionController2;
        int action = this.action;
        Object arg = this.target;
        switch (action) {
            case 0:
                CodeEditorActivity codeEditorActivity = (CodeEditorActivity) arg;
                int i3 = CodeEditorActivity.editorFlags;
                codeEditorActivity.finish();
                return;
            case 1:
                JsmDncTransActivity jsmDncTransActivity = (JsmDncTransActivity) arg;
                // Stop runs before close, and each is skipped when there is no connection; the
                // field is then set to null so the screen holds no closed session.
                if (!(jsmDncTransActivity.deviceConnection == null) && (transmissionController2 = jsmDncTransActivity.deviceConnection) != null) {
                    transmissionController2.stop();
                }
                if (jsmDncTransActivity.deviceConnection != null && (transmissionController = jsmDncTransActivity.deviceConnection) != null) {
                    transmissionController.close();
                }
                jsmDncTransActivity.deviceConnection = null;
                jsmDncTransActivity.finish();
                return;
            default:
                // Show a blocking dialog while checking for an updated API key
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) arg;
                settingsFragment.getClass();
                Context requireActivityContext = settingsFragment.requireActivity();
                ProgressDialog progressDialog3 = new ProgressDialog(requireActivityContext);
                progressDialog3.setCancelable(false);
                progressDialog3.setMessageRes(R.string.msg_resetting);
                progressDialog3.show();
                Context requireActivityContext2 = settingsFragment.requireActivity();
                TaskWrapper deviceSettingsStore = new TaskWrapper(requireActivityContext2);
                SharedPreferences sharedPreferences2 = (SharedPreferences) deviceSettingsStore.payload;
                // Missing stored values become empty strings, so the fetch always receives two
                // non-null strings.
                String string = sharedPreferences2.getString("__serial_number__", null);
                if (string == null) {
                    string = "";
                }
                String string2 = sharedPreferences2.getString("__api_pub_rsa_key_update_hash__", "");
                if (string2 == null) {
                    string2 = "";
                }
                // The callback gets the settings wrapper, the progress dialog, the fragment and
                // the code 2; this method returns right after starting the fetch and leaves the
                // dialog showing.
                AppHelpers.fetchKeyAsync(string, string2, new AuthRequestCallback(deviceSettingsStore, progressDialog3, settingsFragment, 2));
                return;
        }
    }
}
