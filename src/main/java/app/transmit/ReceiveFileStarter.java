/*
 * Runnable that hands one received file to ReceiveCodeActivity.addReceivedFile with both trailing
 * flags false. The session id, file, index and session name are captured at construction, so the
 * call uses the values from when the task was created, not from when it runs.
 */
package app.transmit;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import java.io.File;

public final class ReceiveFileStarter implements Runnable {
    public final ReceiveCodeActivity activity;
    public final Integer index;
    public final String sessionName;
    public final int sessionId;
    public final File file;

    public ReceiveFileStarter(ReceiveCodeActivity receiveCodeActivity, Integer index, String sessionName, int sessionId, File file) {
        this.activity = receiveCodeActivity;
        this.index = index;
        this.sessionName = sessionName;
        this.sessionId = sessionId;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // static read; the value is not used
        int marker = ReceiveCodeActivity.initMarker;
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        // The two false arguments take the positions that ReceiveFileStarterWithFlags fills with
        // success and overwrite.
        receiveCodeActivity.addReceivedFile(this.sessionId, this.file, this.index, this.sessionName, false, false);
    }
}
