/*
 * Handles callbacks from the storage-space chooser, with kind choosing how the two arguments are
 * read. Kinds 0 and 1 take two integers and, while a loading dialog exists, post a
 * SpaceChooserProgressUpdater of the same kind to the UI thread. Any other kind takes the result
 * of a folder creation, a success flag and the new DriveFile. A failure shows a notice dialog. A
 * success refreshes the file through the driver, inserts it at the top of the current list and
 * posts an icon-loading runnable. That kind always ends by hiding the loading UI, and every kind
 * returns Unit.INSTANCE.
 */
package app.transmit;

import android.app.AlertDialog;

import com.dalnovio.nctrans.SpaceChooserActivity;

import java.util.ArrayList;

import app.alvania.ui.SpaceAdapter;
import app.drive.DriveFile;
import app.picker.SpaceListFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.data.SelectableItem;
import app.ui.ReceiveIconRunnable;
import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.R;

public final class SpaceChooserDialogHandler implements Function2<Object, Object, Object> {
    public final int kind;
    public final SpaceChooserActivity activity;

    public SpaceChooserDialogHandler(SpaceChooserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        // Passed as the second argument of ReceiveIconRunnable.
        int i = 1;
        kotlin.Unit unit = Unit.INSTANCE;
        SpaceChooserActivity spaceChooserActivity = this.activity;
        switch (this.kind) {
            case 0:
                int intValue = (Integer) arg;
                int intValue2 = (Integer) arg2;
                // Progress updates that arrive while there is no loading dialog are dropped.
                if (spaceChooserActivity.loadingDialog != null) {
                    spaceChooserActivity.runOnUiThread(new SpaceChooserProgressUpdater(spaceChooserActivity, intValue, intValue2, 0));
                    break;
                }
                break;
            case 1:
                int intValue3 = (Integer) arg;
                int intValue4 = (Integer) arg2;
                if (spaceChooserActivity.loadingDialog != null) {
                    spaceChooserActivity.runOnUiThread(new SpaceChooserProgressUpdater(spaceChooserActivity, intValue3, intValue4, 1));
                    break;
                }
                break;
            default:
                boolean booleanValue = (Boolean) arg;
                DriveFile driveFile = (DriveFile) arg2;
                // A success with a null DriveFile skips both the alert and the list update and
                // only hides the loading UI.
                if (!booleanValue) {
                    new AlertDialog.Builder(spaceChooserActivity).setTitle(spaceChooserActivity.getText(R.string.title_notice)).setMessage(spaceChooserActivity.getString(R.string.msg_create_folder_failed)).setNegativeButton(spaceChooserActivity.getText(R.string.btn_positive_ok), null).show();
                } else if (driveFile != null) {
                    spaceChooserActivity.getDriver().refreshFile(spaceChooserActivity, driveFile);
                    SpaceListFragment spaceListFragment = spaceChooserActivity.currentFragment;
                    // With no current fragment the new folder is only refreshed through the
                    // driver, and no list row is added.
                    if (spaceListFragment != null) {
                        SelectableItem item = new SelectableItem(driveFile);
                        SpaceAdapter spaceAdapter = spaceListFragment.adapter;
                        if (spaceAdapter != null) {
                            ArrayList arrayList = spaceAdapter.items;
                            // The item goes in at index 0 and notifyItemInserted(0) tells the
                            // RecyclerView, keeping the adapter's list and the shown rows in step.
                            arrayList.add(0, item);
                            spaceAdapter.notifyItemInserted(0);
                            arrayList.size();
                            spaceAdapter.activity.getClass();
                            SpaceAdapter spaceAdapter2 = spaceListFragment.adapter;
                            if (spaceAdapter2 != null) {
                                // The size is read after the insertion, so a list of 4 items
                                // passes 5.
                                int size = spaceAdapter2.items.size();
                                spaceListFragment.handler.post(new ReceiveIconRunnable(size, i, spaceListFragment));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                spaceChooserActivity.hideLoading();
                break;
        }
        return unit;
    }
}
