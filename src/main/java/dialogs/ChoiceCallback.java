/*
 * Handles the answer to the action prompt that RememberChoiceListener builds for a
 * PunchingCodeDialog. Index 0, attached to the positive button there, runs startAlvaNia and then
 * dismisses. Any other index only dismisses. When the Boolean argument is true, the choice is also
 * saved as "102" or "101" under the previous-send-action preference, so later clicks skip the
 * prompt.
 */
package dialogs;

import config.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

public final class ChoiceCallback implements r4.l_2 {
    public final int index;
    public final PunchingCodeDialog dialog;

    public ChoiceCallback(PunchingCodeDialog punchingCodeDialog, int index) {
        this.index = index;
        this.dialog = punchingCodeDialog;
    }

    @Override // r4.l_2
    public final Object i(Object arg) {
        int index = this.index;
        // The argument must be a Boolean. The cast throws for any other type, and unboxing throws
        // on null.
        boolean remember = ((Boolean) arg).booleanValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PunchingCodeDialog punchingCodeDialog = this.dialog;
        // Index 0 is the positive-button instance. Every other index, such as the negative
        // button's 1, takes the else branch below.
        if (index == 0) {
            if (remember) {
                AppConfig appConfig = punchingCodeDialog.resourceProvider;
                SharedPreferences.Editor editor = ((SharedPreferences) appConfig.prefs).edit();
                // Saves 102, the value RememberChoiceListener reads as "run startAlvaNia, then
                // dismiss".
                editor.putString(((Context) appConfig.context).getString(R.string.preference_single_prev_send_some_file_action), String.valueOf(102));
                // commit writes synchronously, so the choice is stored before startAlvaNia or
                // dismiss runs.
                editor.commit();
            } else {
                int i2 = PunchingCodeDialog.defaultValue;
            }
            punchingCodeDialog.startAlvaNia();
            punchingCodeDialog.dismiss();
            return unit;
        } else if (remember) {
            AppConfig appConfig2 = punchingCodeDialog.resourceProvider;
            SharedPreferences.Editor editor2 = ((SharedPreferences) appConfig2.prefs).edit();
            // Saves 101. RememberChoiceListener only dismisses for a saved value other than 0 or
            // 102, so this remembers "close without comparing".
            editor2.putString(((Context) appConfig2.context).getString(R.string.preference_single_prev_send_some_file_action), String.valueOf(101));
            editor2.commit();
        } else {
            int i3 = PunchingCodeDialog.defaultValue;
        }
        punchingCodeDialog.dismiss();
        return unit;
    }
}
