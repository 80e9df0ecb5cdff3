/*
 * Reports the outcome of a download in SpaceChooserActivity with a Material alert, after reloading
 * the file list on success. The two modes differ only in how the list is reloaded. Mode 0 calls
 * the fragment's refresh(); other modes ask the fragment's driver to list its dirStack again, with
 * LoadCallback mode 2 handling the listing. A failed download shows the failure text and leaves
 * the list as it is.
 */
package app.transmit;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import java.util.ArrayList;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import tasks.LoadCallback;
import app.picker.SpaceListFragment;

// Shows the download result dialog; on success mode 0 refreshes the current list,
// other modes reload it for the current directory stack.
public final class SpaceChooserResultRunnable implements Runnable {
    public final int mode;
    public final boolean success;
    public final SpaceChooserActivity activity;

    public SpaceChooserResultRunnable(boolean s, SpaceChooserActivity a, int m) { mode = m; success = s; activity = a; }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                boolean succeeded = success;
                SpaceChooserActivity activity = this.activity;
                // The reload is started before the dialog appears; with no current fragment, only
                // the dialog is shown.
                if (succeeded) {
                    SpaceListFragment lf = activity.currentFragment;
                    if (lf != null) lf.refresh();
                }
                // The same flag picks the message, file_downloaded or direct_download_failed,
                // under the same warning title either way.
                int msgRes = succeeded ? R.string.file_downloaded : R.string.direct_download_failed;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.title_warning);
                builder.setMessage(msgRes);
                builder.setCancelable(true);
                // The close button has a null listener, so it only dismisses; setCancelable(true)
                // also lets back or an outside tap close the dialog.
                builder.setPositiveButton(R.string.close, null);
                builder.show();
                break;
            }
            default: {
                boolean succeeded = success;
                SpaceChooserActivity activity = this.activity;
                if (succeeded) {
                    SpaceListFragment lf = activity.currentFragment;
                    if (lf != null) {
                        ArrayList stack = lf.dirStack;
                        // The fragment's own dirStack list is passed, with LoadCallback mode 2
                        // bound to the same fragment.
                        LoadCallback callback = new LoadCallback(2, lf);
                        lf.driver.listFiles2(stack, callback);
                    }
                }
                int msgRes = succeeded ? R.string.file_downloaded : R.string.direct_download_failed;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.title_warning);
                builder.setMessage(msgRes);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.close, null);
                builder.show();
                break;
            }
        }
    }
}
