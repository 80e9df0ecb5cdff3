package handlers;

import android.net.Uri;

import com.dalnovio.nctrans.SendCodeActivity;

import java.util.List;

import results.ResultCallback;

/**
 * Kind 4: the send screen loads the files that were found; the lost ones are skipped.
 */
public final class FileLoadCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public FileLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object onResult(Object found, Object lost) {
        SendCodeActivity activity = (SendCodeActivity) this.target;
        List<Uri> uris = (List<Uri>) found;
        activity.runOnUiThread(() -> activity.loadFiles(uris));
        return null;
    }
}
