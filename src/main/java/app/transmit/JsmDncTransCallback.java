/*
 * Bundles three actions for JsmDncTransActivity into one a_2 callback, so the same class can be
 * handed out wherever a no-argument action is expected. The mode fixed at construction picks the
 * branch each time a() runs, and a() always returns Unit.INSTANCE. Only mode 0 wires a further
 * callback: the options dialog passes the picked entry on to ActivityActionHandler.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.DeviceDetailActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.dialog.OptionSelectorDialog;

import kotlin.Unit;
import r4.a_2;

// Actions for JsmDncTransActivity: mode 0 shows the options dialog, mode 1 performs back navigation,
// any other mode opens the device details.
public final class JsmDncTransCallback implements a_2 {
    public final int mode;
    public final JsmDncTransActivity activity;

    public JsmDncTransCallback(JsmDncTransActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        switch (mode) {
            case 0: {
                OptionSelectorDialog optionDialog = new OptionSelectorDialog(activity);
                // The dialog is shown first and the options are added afterwards. They are added
                // in this order: reconnect, protocol setup, service setup, change device. The
                // first argument of each is its string key.
                optionDialog.show();
                optionDialog.addOption("act_reconnect", R.drawable.ic_reconnect, R.string.title_reconnect);
                optionDialog.addOption("act_setup_protocols", R.drawable.r_9, R.string.setup_protocols_section_title);
                optionDialog.addOption("act_setup_jsm_dnc", R.drawable.r_7, R.string.dnc_service_name);
                optionDialog.addOption("act_change_device", R.drawable.ic_dnc_machine, R.string.btn_change_dnc);
                // Selections go to ActivityActionHandler in its mode 0, bound to the same
                // activity.
                optionDialog.selectionListener = new ActivityActionHandler(activity, 0);
                break;
            }
            case 1: {
                // Going through the dispatcher rather than finishing directly lets any registered
                // back callbacks run first.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                Intent intent = new Intent(activity, DeviceDetailActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
