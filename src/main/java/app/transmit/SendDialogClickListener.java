package app.transmit;

import android.content.DialogInterface;

import com.dalnovio.nctrans.SendCodeActivity;

import app.net.SenderTcpClient;

public final class SendDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SendCodeActivity activity;

    public SendDialogClickListener(SendCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        // Kind 0 closes the connection and leaves; any other kind handles a choice from the send
        // list.
        SendCodeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                SenderTcpClient senderTcpClient = activity.tcpClient;
                if (senderTcpClient != null) {
                    // Disconnect comes before release, and the field is cleared so a later call
                    // cannot use the released client.
                    senderTcpClient.disconnect();
                }
                SenderTcpClient senderTcpClient2 = activity.tcpClient;
                if (senderTcpClient2 != null) {
                    senderTcpClient2.release();
                }
                activity.tcpClient = null;
                activity.finish();
                return;
            default:
                // Item 0 sends the current file, item 1 sends all files
                if (index != 0) {
                    if (index == 1) {
                        activity.sendAllFiles();
                        return;
                    }
                    return;
                }
                activity.sendCurrentFile();
                return;
        }
    }
}
