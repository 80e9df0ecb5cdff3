/*
 * A click handler for the storage permission screen. Kind 0 opens the system document-tree picker
 * at the app's default directory through the activity's permission launcher. Any other kind ends
 * the screen with result code 0, which is Activity.RESULT_CANCELED.
 */
package app.transmit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalnovio.nctrans.RequestStoragePermissionActivity;

import permissions.BluetoothPermissions;
import app.storage.StorageDriverCache;

import java.io.File;
import java.util.LinkedHashMap;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final RequestStoragePermissionActivity activity;

    public StoragePermissionClickListener(RequestStoragePermissionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RequestStoragePermissionActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                LinkedHashMap pending = StorageDriverCache.drivers;
                File target = BluetoothPermissions.getDefaultDirectory(activity);
                // Let the user pick a document tree, starting at the default directory
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // The starting location is passed as a file URI built from the default directory.
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.fromFile(target));
                activity.permissionLauncher.launch(intent);
                return;
            default:
                activity.setResult(0);
                activity.finish();
                return;
        }
    }
}
