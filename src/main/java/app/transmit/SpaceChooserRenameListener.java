/*
 * Positive-button handler for a rename dialog. It reads the typed text, appends the original
 * file's extension, and asks the StorageDriver to rename the DriveFile. SpaceChooserResultCallback
 * mode 0 handles the result.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import app.drive.DriveFile;
import app.storage.StorageDriver;

/**
 * Rename dialog OK button click listener.
 */
public final class SpaceChooserRenameListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final SpaceChooserActivity activity;
    public final DriveFile item;
    public final int position;

    public SpaceChooserRenameListener(EditText inp, SpaceChooserActivity a, DriveFile f, int p) { input = inp; activity = a; item = f; position = p; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText input = this.input;
        SpaceChooserActivity activity = this.activity;
        DriveFile item = this.item;
        int position = this.position;
        try {
            String newName = input.getText().toString();
            StringBuilder sb = new StringBuilder();
            sb.append(newName);
            // The item's extension is always appended to the typed text, so it cannot be changed
            // here. An empty input gives a name made of the extension alone.
            sb.append(item.getExtension());
            String fullName = sb.toString();
            // Mode 0 with the same position lets the callback replace that list row with the
            // renamed file.
            SpaceChooserResultCallback resultCallback = new SpaceChooserResultCallback(activity, item, position, 0);
            StorageDriver driver = activity.getDriver();
            driver.rename(item, fullName, resultCallback);
        } catch (Exception unused) {
            new AlertDialog.Builder(activity)
                .setTitle((CharSequence) activity.getText(R.string.alert))
                .setMessage(activity.getString(R.string.unable_to_rename))
                .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                .show();
        }
    }
}
