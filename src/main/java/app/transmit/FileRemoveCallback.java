/*
 * Reacts to an index chosen in a file queue dialog and keeps four things in step: the send
 * screen's file list, its selected index, the open file, and the dialog's adapter. In both modes,
 * an index at or past the end of the list is ignored.
 */
package app.transmit;

import android.widget.TextView;

import app.alvania.ui.CompareResultAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.SendCodeActivity;
import kotlin.Unit;
import dialogs.FileQueueDialog;
import functions.ResultCallback;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;

/**
 * Mode 0 removes the file at the given index from the send queue, and any other mode opens the
 * file at that index. The result is always Unit.INSTANCE.
 */
public final class FileRemoveCallback implements ResultCallback {
    public final int mode;
    public final SendCodeActivity activity;
    public final FileQueueDialog panel;

    public FileRemoveCallback(SendCodeActivity sendCodeActivity, FileQueueDialog fileQueueDialog, int mode) {
        this.mode = mode;
        this.activity = sendCodeActivity;
        this.panel = fileQueueDialog;
    }

    @Override // functions.ResultCallback
    public final Object onResult(Object arg) {
        int intValue = (Integer) arg;
        Unit unit = Unit.INSTANCE;
        FileQueueDialog fileQueueDialog = this.panel;
        SendCodeActivity sendCodeActivity = this.activity;
        int mode = this.mode;
        switch (mode) {
            case 0:
                ArrayList arrayList = sendCodeActivity.selectedFiles;
                // The same index is removed from the adapter data below, so the adapter and
                // selectedFiles must hold the same files in the same order.
                if (arrayList.size() > intValue) {
                    // Whether the removed file was the open one must be checked before removal
                    // shifts later entries down.
                    boolean wasSelected = sendCodeActivity.selectedIndex == intValue;
                    arrayList.remove(intValue);
                    // An emptied list clears the code text and sets the selection to -1, with no
                    // file open.
                    if (arrayList.isEmpty()) {
                        TextView textView = sendCodeActivity.textCodeView;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textCodeView");
                            throw null;
                        }
                        textView.setText("");
                        sendCodeActivity.currentFile = null;
                        sendCodeActivity.selectedIndex = -1;
                    } else if (wasSelected) {
                        // The removed file was the open one: open its successor, or the last file
                        File file = arrayList.size() <= intValue ? (File) CollectionsKt.last(arrayList) : (File) arrayList.get(intValue);
                        // For example, with five files and index 4 open and removed, four remain,
                        // so the last file (index 3) is opened. If open index 1 is removed, the
                        // file that moved into index 1 is opened.
                        sendCodeActivity.selectedIndex = arrayList.size() <= intValue ? arrayList.size() - 1 : intValue;
                        sendCodeActivity.openFile(file);
                    } else {
                        // Removing a file before the open one moves the open file down one place,
                        // so its index drops by one; for example, open 3 and remove 1 gives 2.
                        // Removing a later file leaves the index unchanged.
                        int selectedIndex = sendCodeActivity.selectedIndex;
                        if (selectedIndex > intValue) {
                            sendCodeActivity.selectedIndex = selectedIndex - 1;
                        }
                    }
                    CompareResultAdapter compareResultAdapter = fileQueueDialog.adapter;
                    if (compareResultAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    compareResultAdapter.data.remove(intValue);
                    CompareResultAdapter listAdapter = fileQueueDialog.adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Only the one removed row is signalled to the adapter. The dialog highlight
                    // then moves to the updated selection, which may be -1.
                    listAdapter.notifyItemRangeRemoved(intValue, 1);
                    fileQueueDialog.selectFile(sendCodeActivity.selectedIndex);
                }
                return unit;
            default:
                int flags = SendCodeActivity.sendFlags;
                ArrayList arrayList2 = sendCodeActivity.selectedFiles;
                if (arrayList2.size() > intValue) {
                    // The index is set first, then highlighted in the dialog, and then the file is
                    // loaded.
                    sendCodeActivity.selectedIndex = intValue;
                    fileQueueDialog.selectFile(intValue);
                    sendCodeActivity.openFile((File) arrayList2.get(intValue));
                }
                return unit;
        }
    }
}
