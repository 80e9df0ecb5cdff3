/*
 * Runnable that passes a received file to ReceiveCodeActivity.addReceivedFile together with the
 * success and overwrite flags captured at construction. ReceiveResultHandler creates it and posts
 * it through runOnUiThread, so the activity update runs on the UI thread.
 */
package app.transmit;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import java.io.File;

public final class ReceiveFileStarterWithFlags implements Runnable {
    public final ReceiveCodeActivity activity;
    public final Integer index;
    public final String sessionName;
    public final int sessionId;
    public final boolean success;
    public final boolean overwrite;
    public final File tempFile;

    public ReceiveFileStarterWithFlags(ReceiveCodeActivity receiveCodeActivity, Integer index, String sessionName, int sessionId, boolean success, boolean overwrite, File tempFile) {
        this.activity = receiveCodeActivity;
        this.index = index;
        this.sessionName = sessionName;
        this.sessionId = sessionId;
        this.success = success;
        this.overwrite = overwrite;
        this.tempFile = tempFile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // static read; the value is not used
        int marker = ReceiveCodeActivity.initMarker;
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        // The argument order differs from the constructor's: session id first, then tempFile,
        // index and name, and finally success and overwrite.
        receiveCodeActivity.addReceivedFile(this.sessionId, this.tempFile, this.index, this.sessionName, this.success, this.overwrite);
    }
}
