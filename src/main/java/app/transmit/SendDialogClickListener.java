/*
 * Handles dialog clicks on the send screen: kind 0 ends the connection and closes the screen, and
 * any other kind treats the click index as a send choice.
 */
package app.transmit;

import android.content.DialogInterface;

import com.dalnovio.nctrans.SendCodeActivity;

import device.control.ConnectionSession;

public final class SendDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SendCodeActivity activity;

    public SendDialogClickListener(SendCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        SendCodeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                ConnectionSession senderTcpClient = activity.sender;
                // The sender may be absent, so each call is guarded, and disconnect comes before
                // release.
                if (senderTcpClient != null) {
                    senderTcpClient.disconnect();
                }
                ConnectionSession senderTcpClient2 = activity.sender;
                if (senderTcpClient2 != null) {
                    senderTcpClient2.release();
                }
                // Clearing the field leaves no released session on the activity.
                activity.sender = null;
                activity.finish();
                return;
            default:
                // Item 0 sends the current file, item 1 sends all files
                if (index != 0) {
                    if (index == 1) {
                        activity.sendAllFiles();
                        return;
                    }
                    // Any other index is ignored.
                    return;
                }
                activity.sendCurrentFile();
                return;
        }
    }
}
