/*
 * Serves every main-screen tile with one View.OnClickListener class, identifying the tile by the
 * mode passed at construction. Modes 0 to 6 each start a fixed activity through an explicit Intent
 * with no extras. Any other mode opens a debug settings list dialog instead of navigating. Taps on
 * that dialog's items go to MainDialogClickListener mode 0, which acts on the item index, not on
 * the labels built here.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalnovio.nctrans.ContactUsActivity;
import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.SettingsActivity;
import com.dalnovio.nctrans.SpaceChooserActivity;

import java.util.ArrayList;

import java.util.Arrays;

// Menu click listener for main screen tiles - launches the selected activity
public final class MainNavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainNavigationClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the mode decides the target.
        switch (mode) {
            case 0: {
                Intent intent = new Intent(activity, ContactUsActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent2 = new Intent(activity, JsmDncTransActivity.class);
                activity.startActivity(intent2);
                break;
            }
            case 2: {
                Intent intent3 = new Intent(activity, DncTransmissionActivity.class);
                activity.startActivity(intent3);
                break;
            }
            case 3: {
                Intent intent4 = new Intent(activity, SendCodeActivity.class);
                activity.startActivity(intent4);
                break;
            }
            case 4: {
                Intent intent5 = new Intent(activity, ReceiveCodeActivity.class);
                activity.startActivity(intent5);
                break;
            }
            case 5: {
                Intent intent6 = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent6);
                break;
            }
            case 6: {
                // SpaceChooser tile — launches SpaceChooserActivity
                Intent intent6b = new Intent(activity, SpaceChooserActivity.class);
                activity.startActivity(intent6b);
                break;
            }
            default: {
                // Two labels are built here, so MainDialogClickListener can only receive indexes 0
                // and 1 from this list.
                String[] debugIds = {
                    activity.getString(R.string.act_force_protocol),
                    activity.getString(R.string.act_force_gps)
                };
                java.util.List debugItems = Arrays.asList(debugIds);
                // The array is copied into an ArrayList and back into a String[]. The result holds
                // the same two labels in the same order.
                ArrayList debugList = new ArrayList<>(debugItems);
                new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_debug_settings)
                    .setItems((CharSequence[]) debugList.toArray(new String[0]), (DialogInterface.OnClickListener) new MainDialogClickListener(activity, 0))
                    .setNegativeButton(R.string.btn_cancel, (DialogInterface.OnClickListener) null)
                    .show();
                break;
            }
        }
    }
}
