/*
 * Dialog button handler for ReceiveCodeActivity with three actions chosen by mode. Mode 0 reacts
 * to a list position: position 0 clears the code preview and received-file lists, and position 1
 * opens a confirm dialog whose OK button is a new listener in mode 1. Mode 1 resets the receive
 * session's fields. Any other mode releases the transfer controller, stops the session and
 * finishes the activity.
 */
package app.transmit;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dalnovio.nctrans.ReceiveCodeActivity;

import device.control.ConnectionSession;
import kotlin.jvm.internal.Intrinsics;
import receive.ReceiveSession;
import app.alvania.ui.SendFileAdapter;
import app.alvania.ui.ResultAdapter;

import java.util.ArrayList;
import com.dalnovio.nctrans.R;

public final class ReceiveDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ReceiveCodeActivity activity;

    public ReceiveDialogClickListener(ReceiveCodeActivity receiveCodeActivity, int mode) {
        this.mode = mode;
        this.activity = receiveCodeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                // In mode 0, which is the chosen list position; positions other than 0 and 1 do
                // nothing.
                if (which != 0) {
                    // static read; the value is not used
                    int marker = ReceiveCodeActivity.initMarker;
                    if (which == 1) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(receiveCodeActivity);
                        String string = receiveCodeActivity.getString(R.string.title_confirm);
                        builder.setTitle(string);
                        builder.setMessage(receiveCodeActivity.getString(R.string.msg_clear_received));
                        String string2 = receiveCodeActivity.getString(R.string.btn_positive_ok);
                        // Chaining to mode 1 means the session reset happens only after the user
                        // confirms this second dialog.
                        ReceiveDialogClickListener receiveDialogClickListener = new ReceiveDialogClickListener(receiveCodeActivity, 1);
                        builder.setPositiveButton(string2, receiveDialogClickListener);
                        builder.setNegativeButton(receiveCodeActivity.getString(R.string.btn_negative_cancel), null);
                        builder.show();
                    }
                } else {
                    // Both adapters are optional; a missing one is skipped rather than thrown on,
                    // and the transferPaused flag is reset either way.
                    ResultAdapter resultAdapter = receiveCodeActivity.codePreviewAdapter;
                    if (resultAdapter != null) {
                        // notifyDataSetChanged follows each list change so the RecyclerView
                        // redraws; without it the cleared rows would stay on screen.
                        resultAdapter.items.clear();
                        resultAdapter.notifyDataSetChanged();
                    }
                    receiveCodeActivity.transferPaused = false;
                    SendFileAdapter deviceListAdapter = receiveCodeActivity.fileListAdapter;
                    if (deviceListAdapter != null) {
                        // The file adapter gets a fresh list, while the preview adapter's list is
                        // cleared in place.
                        deviceListAdapter.items = new ArrayList<>();
                        deviceListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                ReceiveSession receiveSession = receiveCodeActivity.resolver;
                if (receiveSession == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resolver");
                    throw null;
                }
                // These fields return the session to its empty starting state; the same reset is
                // done in AlvaNiaClickListener mode 1, so change both together.
                receiveSession.enabled = true;
                receiveSession.buffer = new byte[0];
                receiveSession.pendingText = "";
                receiveSession.lineCount = 0;
                receiveSession.tempFile = null;
                receiveSession.idle = true;
                receiveSession.pendingEnd = false;
                receiveSession.clean = true;
                receiveSession.active = false;
                break;
            default:
                // Unlike AlvaNiaCloseListener, this path releases the controller without calling
                // stop, and it stops the receive session after the release.
                ConnectionSession transmissionController = receiveCodeActivity.transferController;
                if (transmissionController != null) {
                    transmissionController.release();
                }
                // The field is cleared before finish, so later null checks on the activity treat
                // the controller as gone.
                receiveCodeActivity.transferController = null;
                ReceiveSession receiveSession2 = receiveCodeActivity.resolver;
                if (receiveSession2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resolver");
                    throw null;
                }
                receiveSession2.stop();
                receiveCodeActivity.finish();
                break;
        }
    }
}
