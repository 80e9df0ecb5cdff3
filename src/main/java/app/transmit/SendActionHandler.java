/*
 * A callback for the send screen whose single method takes one argument and returns Unit. The kind
 * decides how that argument is read: as a back-press callback, an option key string or an intent.
 * Each branch checks that its argument is not null before it acts.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.SpaceChooserActivity;

/** Kind 0 handles back presses, kind 1 option menu selections, otherwise it launches the given intent. */
public final class SendActionHandler implements r4.l_2 {
    public final int kind;
    public final SendCodeActivity activity;

    public SendActionHandler(SendCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object i(Object result) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SendCodeActivity target = this.activity;
        switch (this.kind) {
            case 0:
                navigation.BackPressCallback callback = (navigation.BackPressCallback) result;
                checks.NullChecks.checkNotNullParameter("$this$addCallback", callback);
                // Back presses go through the clear confirmation instead of closing the screen
                // directly.
                target.confirmClear();
                return unit;
            case 1:
                String it = (String) result;
                checks.NullChecks.checkNotNullParameter("it", it);
                // These keys match the options that SendMenuAction kind 0 adds; an unknown key
                // does nothing.
                switch (it) {
                    case "act_select_files":
                        // File and device choices come back through the activity's registered
                        // result launchers.
                        target.multiFileLauncher.launch(new Intent(target, SpaceChooserActivity.class));
                        break;
                    case "act_reconnect":
                        target.startTransfer();
                        break;
                    case "act_send_single_file":
                        target.sendCurrentFile();
                        break;
                    case "act_change_device":
                        target.saveLauncher.launch(new Intent(target, DeviceSelectActivity.class));
                        break;
                    case "act_send_all_file":
                        target.sendAllFiles();
                        break;
                    default:
                        break;
                }
                return unit;
            default:
                Intent it2 = (Intent) result;
                checks.NullChecks.checkNotNullParameter("it", it2);
                // The intent is passed on unchanged to the single-file launcher.
                target.singleFileLauncher.launch(it2);
                return unit;
        }
    }
}
