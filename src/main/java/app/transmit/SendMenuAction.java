/*
 * Actions for the send screen, chosen by kind: 0 shows the options menu, 1 asks to clear, 2 shows
 * the file queue, 3 opens device details, and any other kind clears the selection. The menu hands
 * each choice to SendActionHandler kind 1. The queue dialog's clear callback is a new instance of
 * this class with kind 4.
 */
package app.transmit;

import android.content.Intent;
import android.widget.TextView;

import com.dalnovio.nctrans.DeviceDetailActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.dialog.OptionSelectorDialog;

import model.SendMode;
import dialogs.FileQueueDialog;

public final class SendMenuAction implements r4.a_2 {
    public final int kind;
    public final SendCodeActivity activity;

    public SendMenuAction(SendCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SendCodeActivity target = this.activity;
        switch (this.kind) {
            case 0:
                OptionSelectorDialog optionSelectorDialog = new OptionSelectorDialog(target);
                // The dialog is shown first, and the options are added after that.
                optionSelectorDialog.show();
                optionSelectorDialog.addOption("act_reconnect", R.drawable.ic_reconnect_16, R.string.send_menu_reconnect);
                optionSelectorDialog.addOption("act_select_files", R.drawable.ic_folder, R.string.send_menu_select_files);
                // Single-file sending appears only with at least one file, and send-all only with
                // two or more, so with one file only the single option shows.
                if (!target.selectedFiles.isEmpty()) {
                    optionSelectorDialog.addOption("act_send_single_file", R.drawable.ic_send_text, R.string.send_menu_send_single_file);
                    if (target.selectedFiles.size() > 1) {
                        optionSelectorDialog.addOption("act_send_all_file", R.drawable.ic_send_text, R.string.send_menu_send_all_files);
                    }
                }
                optionSelectorDialog.addOption("act_change_device", R.drawable.ic_more_16, R.string.send_menu_change_device);
                optionSelectorDialog.selectionListener = new SendActionHandler(target, 1);
                return unit;
            case 1:
                target.confirmClear();
                return unit;
            case 2:
                FileQueueDialog fileQueueDialog = new FileQueueDialog(target, target.selectedFiles, SendMode.Sending);
                fileQueueDialog.show();
                fileQueueDialog.onIndexListener = new FileRemoveCallback(target, fileQueueDialog, 0);
                fileQueueDialog.onIndexSelected = new FileRemoveCallback(target, fileQueueDialog, 1);
                fileQueueDialog.onClear = new SendMenuAction(target, 4);
                // Marks the current file in the queue; selectedIndex is -1 after a clear.
                fileQueueDialog.selectFile(target.selectedIndex);
                return unit;
            case 3:
                target.startActivity(new Intent(target, DeviceDetailActivity.class));
                return unit;
            default:
                // The list and the index are reset before the text view check, so they stay
                // cleared even if that check throws.
                target.selectedFiles.clear();
                target.selectedIndex = -1;
                TextView textView = target.textCodeView;
                if (textView != null) {
                    textView.setText("");
                    target.currentFile = null;
                    return unit;
                }
                checks.NullChecks.throwUninitializedPropertyAccessException("textCodeView");
                throw null;
        }
    }
}
