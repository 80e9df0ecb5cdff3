/*
 * Confirm-button handler for a dialog about one DriveFile. It asks the activity's StorageDriver to
 * delete that single file through deleteFiles, with SpaceChooserResultCallback mode 1 receiving
 * the outcome.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import app.drive.DriveFile;

/**
 * Dialog OK handler: calls the storage driver's getPin for the item; on success
 * SpaceChooserResultCallback removes the entry from the list.
 */
public final class SpaceChooserOkListener implements DialogInterface.OnClickListener {
    public final SpaceChooserActivity activity;
    public final DriveFile item;
    /**
     * The adapter index of item. The callback removes by this index, so it must still match the
     * list when the result arrives.
     */
    public final int position;

    public SpaceChooserOkListener(SpaceChooserActivity a, DriveFile f, int p) { activity = a; item = f; position = p; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SpaceChooserActivity activity = this.activity;
        DriveFile item = this.item;
        int position = this.position;
        try {
            activity.getDriver().deleteFiles(kotlin.collections.CollectionsKt.listOf(item),
                    new SpaceChooserResultCallback(activity, item, position, 1));
        } catch (Exception unused) {
            new AlertDialog.Builder(activity)
                .setTitle((CharSequence) activity.getText(R.string.alert))
                .setMessage(activity.getString(R.string.something_wrong))
                .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                .show();
        }
    }
}
