/*
 * Two-argument Kotlin callback that forwards a result to ReceiveCodeActivity's UI thread. invoke
 * takes the first argument as the success flag and combines it with the index, session name, id,
 * overwrite flag and temp file stored at construction. It then posts a ReceiveFileStarterWithFlags
 * through runOnUiThread.
 */
package app.transmit;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import app.drive.DriveFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;

public final class ReceiveResultHandler implements Function2 {
    public final ReceiveCodeActivity activity;
    public final Integer index;
    public final String sessionName;
    public final int sessionId;
    public final boolean overwrite;
    public final File tempFile;

    public ReceiveResultHandler(ReceiveCodeActivity receiveCodeActivity, Integer index, String sessionName, int sessionId, boolean overwrite, File tempFile) {
        this.activity = receiveCodeActivity;
        this.index = index;
        this.sessionName = sessionName;
        this.sessionId = sessionId;
        this.overwrite = overwrite;
        this.tempFile = tempFile;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        // The first argument must be a non-null Boolean; null or any other type throws here,
        // before anything is posted.
        boolean booleanValue = ((Boolean) arg).booleanValue();
        // The cast accepts a DriveFile or null; the file that reaches addReceivedFile is tempFile
        // from the constructor.
        DriveFile driveFile = (DriveFile) arg2;
        // static read; the value is not used
        int marker = ReceiveCodeActivity.initMarker;
        this.activity.runOnUiThread(new ReceiveFileStarterWithFlags(this.activity, this.index, this.sessionName, this.sessionId, booleanValue, this.overwrite, this.tempFile));
        // Returns Unit, as a Kotlin function type with no meaningful result requires.
        return Unit.INSTANCE;
    }
}
