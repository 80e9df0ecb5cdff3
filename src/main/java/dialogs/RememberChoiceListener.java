/*
 * Dialog button handler for a PunchingCodeDialog that acts only when rememberChoice is true. It
 * reads the saved previous-send-action preference and applies any non-zero value at once, closing
 * the dialog. A value of 0 instead opens a Material prompt whose yes and no buttons go through
 * ChoiceCallback 0 and 1, which may save 102 or 101 for next time. With rememberChoice false, the
 * click has no effect.
 */
package dialogs;

import config.AppConfig;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

import app.transmit.DialogClickHandler;

public final class RememberChoiceListener implements DialogInterface.OnClickListener {
    public final boolean rememberChoice;
    public final PunchingCodeDialog dialog;

    public RememberChoiceListener(boolean rememberChoice, PunchingCodeDialog punchingCodeDialog) {
        this.rememberChoice = rememberChoice;
        this.dialog = punchingCodeDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PunchingCodeDialog punchingCodeDialog = this.dialog;
        if (this.rememberChoice) {
            AppConfig appConfig = punchingCodeDialog.resourceProvider;
            String key = ((Context) appConfig.context).getString(R.string.preference_single_prev_send_some_file_action);
            // A missing preference reads as "0". A saved string that is not an integer makes
            // parseInt throw NumberFormatException.
            String saved = ((SharedPreferences) appConfig.prefs).getString(key, "0");
            int savedAction;
            if (saved != null) {
                savedAction = Integer.parseInt(saved);
            } else {
                savedAction = 0;
            }
            // 0 means no remembered choice yet, 102 means run the code compare first
            if (savedAction != 0) {
                if (savedAction == 102) {
                    punchingCodeDialog.startAlvaNia();
                }
                // Any other non-zero value, such as 101 saved by ChoiceCallback 1, only dismisses.
                punchingCodeDialog.dismiss();
            } else {
                Context context = punchingCodeDialog.getContext();
                checks.NullChecks.checkNotNullExpressionValue("getContext(...)", context);
                RememberChoiceDialog dialogHelper = new RememberChoiceDialog(context, 4);
                ((com.google.android.material.dialog.MaterialAlertDialogBuilder) dialogHelper.builder).setTitle(R.string.choose_action);
                ((com.google.android.material.dialog.MaterialAlertDialogBuilder) dialogHelper.builder).setMessage(R.string.select_code_compare_directLABEL_PUNCH_SOME);
                // The positive button maps to ChoiceCallback 0 (compare first) and the negative
                // button to ChoiceCallback 1 (close only).
                ChoiceCallback choiceCallback = new ChoiceCallback(punchingCodeDialog, 0);
                ((com.google.android.material.dialog.MaterialAlertDialogBuilder) dialogHelper.builder).setPositiveButton(R.string.tips_btn_yes, new DialogClickHandler(choiceCallback, 5, dialogHelper));
                ChoiceCallback choiceCallback2 = new ChoiceCallback(punchingCodeDialog, 1);
                ((com.google.android.material.dialog.MaterialAlertDialogBuilder) dialogHelper.builder).setNegativeButton(R.string.preference_no, new DialogClickHandler(choiceCallback2, 4, dialogHelper));
                dialogHelper.label = ((com.google.android.material.dialog.MaterialAlertDialogBuilder) dialogHelper.builder).getContext().getString(R.string.custom_link);
                // The dialog is shown before findViewById because its content views exist only
                // after show; the checkbox lookup would return null earlier.
                androidx.appcompat.app.AlertDialog alertDialog = ((com.google.android.material.dialog.MaterialAlertDialogBuilder) dialogHelper.builder).create();
                alertDialog.show();
                CheckBox checkBox = (CheckBox) alertDialog.findViewById(R.id.cb_learn_more);
                // The checkbox is optional in the dialog layout. Both the listener and the label
                // are skipped when it is absent.
                if (checkBox != null) {
                    checkBox.setOnCheckedChangeListener(new listeners.RememberChoiceCheckListener(1, dialogHelper));
                }
                if (checkBox != null) {
                    checkBox.setText((String) dialogHelper.label);
                }
            }
        } else {
            int i3 = PunchingCodeDialog.defaultValue;
        }
    }
}
