/*
 * One callback type for ReceiveCodeActivity, where the variant picks the action. Variant 0 answers
 * a back press with the confirm dialog. Variant 1 routes an option key chosen in the menu. Variant
 * 2 opens file details for a tapped received item. Any other variant handles an incoming text line
 * and restarts the idle timer. Each path returns Unit.
 */
package app.transmit;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import navigation.BackPressCallback;
import dialogs.FileEntry;
import dialogs.FileInfoDialog;
import app.dispatch.TaskDispatcher;
import functions.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.Timer;

public final class ReceiveCodeCallback implements ResultCallback {
    public final int variant;
    public final ReceiveCodeActivity activity;

    public ReceiveCodeCallback(ReceiveCodeActivity receiveCodeActivity, int variant) {
        this.variant = variant;
        this.activity = receiveCodeActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.variant) {
            case 0:
                BackPressCallback addCallback = (BackPressCallback) arg;
                Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
                receiveCodeActivity.showConfirmDialog();
                return unit;
            case 1:
                String key = (String) arg;
                Intrinsics.checkNotNullParameter(key, "it");
                // The keys match the ones ReceiveCodeMenuAction variant 0 adds to the option
                // dialog; an unknown key does nothing.
                switch (key) {
                    case "act_change_device":
                        receiveCodeActivity.selectDevice();
                        break;
                    case "act_compare_code":
                        receiveCodeActivity.openAlvaNia();
                        break;
                    case "act_reconnect":
                        receiveCodeActivity.stopTransfer();
                        break;
                    case "act_select_save_location":
                        receiveCodeActivity.chooseSaveDirectory();
                        break;
                }
                return unit;
            case 2:
                int intValue = (Integer) arg;
                // The index is used directly on receivedItems, so it must be in range; an index
                // past the list end throws IndexOutOfBoundsException.
                ReceiveFileResult receiveFileResult = (ReceiveFileResult) receiveCodeActivity.receivedItems.get(intValue);
                new FileInfoDialog(receiveCodeActivity, new FileEntry(receiveFileResult.overwrite, receiveFileResult.verified, receiveFileResult.file)).show();
                return unit;
            default:
                String line = (String) arg;
                Intrinsics.checkNotNullParameter(line, "line");
                // The line is posted to the UI thread as TaskDispatcher kind 21 before the timer
                // is reset.
                receiveCodeActivity.runOnUiThread(new TaskDispatcher(receiveCodeActivity, 21, line));
                // Each line restarts a 3000 ms timer: the previous timer is cancelled and
                // replaced, so ReceiveTimerTask variant 2 runs only after 3 seconds pass with no
                // new line.
                Timer timer = receiveCodeActivity.timeoutTimer;
                if (timer != null) {
                    timer.cancel();
                }
                receiveCodeActivity.timeoutTimer = null;
                Timer timer2 = new Timer();
                receiveCodeActivity.timeoutTimer = timer2;
                timer2.schedule(new ReceiveTimerTask(receiveCodeActivity, 2), 3000);
                return unit;
        }
    }
}
