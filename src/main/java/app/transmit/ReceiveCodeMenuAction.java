/*
 * Actions with no arguments for ReceiveCodeActivity, where the variant picks the action. Variant 0
 * builds the option menu. Variant 1 shows the confirm dialog. Variant 2 lists received files in a
 * FileQueueDialog. Variant 3 opens DeviceDetailActivity. Any other variant clears the received
 * results. In variant 2, taps go to ReceiveCodeCallback variant 2 and clearing goes to this
 * class's variant 4. Tap indexes line up with receivedItems because the dialog list is built from
 * it in the same order.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.DeviceDetailActivity;
import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.dialog.OptionSelectorDialog;

import kotlin.collections.CollectionsKt;
import app.alvania.ui.ResultAdapter;
import dialogs.FileQueueDialog;
import functions.ActionCallback;
import kotlin.Unit;
import model.SendMode;

import java.util.ArrayList;
import java.util.List;
import com.dalnovio.nctrans.R;

public final class ReceiveCodeMenuAction implements ActionCallback {
    public final int variant;
    public final ReceiveCodeActivity activity;

    public ReceiveCodeMenuAction(ReceiveCodeActivity receiveCodeActivity, int variant) {
        this.variant = variant;
        this.activity = receiveCodeActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.variant) {
            case 0:
                OptionSelectorDialog optionSelectorDialog = new OptionSelectorDialog(receiveCodeActivity);
                optionSelectorDialog.show();
                optionSelectorDialog.addOption("act_reconnect", R.drawable.ic_reconnect, R.string.receive_menu_reconnect);
                optionSelectorDialog.addOption("act_select_save_location", R.drawable.ic_save_location, R.string.receive_menu_save_location);
                // The compare option is offered only after at least one file has been received.
                if (!receiveCodeActivity.receivedItems.isEmpty()) {
                    optionSelectorDialog.addOption("act_compare_code", R.drawable.ic_compare_code, R.string.receive_menu_compare);
                }
                optionSelectorDialog.addOption("act_change_device", R.drawable.ic_dev_other, R.string.receive_menu_change_device);
                // The chosen option's key is passed to ReceiveCodeCallback variant 1, which maps
                // each key added above to an activity method.
                optionSelectorDialog.selectionListener = new ReceiveCodeCallback(receiveCodeActivity, 1);
                return unit;
            case 1:
                receiveCodeActivity.showConfirmDialog();
                return unit;
            case 2:
                ArrayList receivedItems = receiveCodeActivity.receivedItems;
                // Sized to the item count (10 when the size is unknown) and filled with each
                // result's file in receivedItems order.
                ArrayList arrayList9 = new ArrayList(CollectionsKt.collectionSizeOrDefault(receivedItems, 10));
                for (ReceiveFileResult receiveFileResult : (ArrayList<ReceiveFileResult>) receivedItems) {
                    arrayList9.add(receiveFileResult.file);
                }
                List mutableList = CollectionsKt.toMutableList(arrayList9);
                SendMode sendMode = SendMode.Receiving;
                FileQueueDialog fileQueueDialog = new FileQueueDialog(receiveCodeActivity, mutableList, sendMode);
                receiveCodeActivity.receivedDialog = fileQueueDialog;
                fileQueueDialog.show();
                fileQueueDialog.autoDismiss = false;
                // The indexes the dialog reports match receivedItems positions, which
                // ReceiveCodeCallback variant 2 reads back.
                fileQueueDialog.onIndexSelected = new ReceiveCodeCallback(receiveCodeActivity, 2);
                fileQueueDialog.onClear = new ReceiveCodeMenuAction(receiveCodeActivity, 4);
                int i3 = 0;
                // Each row is marked true only when its result is both verified and overwrite; for
                // example, verified but not overwrite gives false.
                for (ReceiveFileResult fileInfo : (ArrayList<ReceiveFileResult>) receivedItems) {
                    int i4 = i3 + 1;
                    if (i3 >= 0) {
                        fileQueueDialog.setFileResult(i3, fileInfo.verified && fileInfo.overwrite);
                        i3 = i4;
                    } else {
                        // The counter goes negative only after more than Integer.MAX_VALUE items,
                        // and then this throws.
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                return unit;
            case 3:
                receiveCodeActivity.startActivity(new Intent(receiveCodeActivity, DeviceDetailActivity.class));
                return unit;
            default:
                // The adapter can be null, and then only transferPaused and receivedItems are
                // reset; otherwise its items are also cleared and the view is refreshed.
                ResultAdapter resultAdapter = receiveCodeActivity.codePreviewAdapter;
                if (resultAdapter != null) {
                    resultAdapter.items.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                receiveCodeActivity.transferPaused = false;
                receiveCodeActivity.receivedItems.clear();
                return unit;
        }
    }
}
