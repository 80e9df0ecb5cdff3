package dispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.storage.StorageDriverCache;

/**
 * Activity results, picked by kind. Kind 20: the document tree the user granted for the device
 * storage is kept (persistable read/write) and the asking screen is told RESULT_OK.
 */
public final class ResultDispatcher implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Activity activity;

    public ResultDispatcher(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        Uri tree = data == null ? null : data.getData();
        // A cancelled pick, or one with no tree, changes nothing and the screen stays open.
        if (result.getResultCode() != Activity.RESULT_OK || tree == null) {
            return;
        }
        // A persistable grant keeps access to the tree after the app restarts.
        activity.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The device storage driver is built again from the new tree on its next lookup.
        StorageDriverCache.drivers.remove("609C835ABC0648CABD44A764945EC02F");
        // The result is set before finish() so that the asking screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
