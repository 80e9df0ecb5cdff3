/*
 * Receives results from StorageDriver operations started by SpaceChooserActivity: a Boolean
 * success flag and a second argument whose type depends on the mode. Mode 0 follows a rename. On
 * failure it shows an alert; on success it refreshes the new file from the CacheKey and the old
 * item through the driver, then swaps the adapter row at position for the new file. Other modes
 * follow a delete. On success the item is refreshed, its row is removed and the new item count is
 * posted to the fragment's handler. f() always returns Unit.INSTANCE.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import java.util.ArrayList;

import app.alvania.ui.SpaceAdapter;
import app.drive.DriveFile;
import app.data.SelectableItem;
import app.ui.ReceiveIconRunnable;
import app.picker.SpaceListFragment;
import app.scan.CacheKey;
import app.storage.StorageDriver;
import kotlin.Unit;
import r4.p_2;
import checks.NullChecks;

/**
 * Storage driver result callback: mode 0 handles a rename result and replaces the list entry,
 * the other modes remove the entry from the list on success.
 */
public final class SpaceChooserResultCallback implements p_2 {
    public final int mode;
    public final SpaceChooserActivity activity;
    public final DriveFile item;
    public final int position;

    public SpaceChooserResultCallback(SpaceChooserActivity a, DriveFile f, int p, int m) {
        mode = m; activity = a; item = f; position = p;
    }

    @Override
    public final Object f(Object result, Object arg) {
        kotlin.Unit unit = Unit.INSTANCE;
        DriveFile item = this.item;
        SpaceChooserActivity activity = this.activity;
        int position = this.position;
        int mode = this.mode;
        // A first argument that is not a Boolean throws ClassCastException before either branch
        // runs.
        boolean success = ((Boolean) result).booleanValue();

        switch (mode) {
            case 0: {
                // The cast happens before the success check, but pinResp is only dereferenced when
                // the rename succeeded.
                CacheKey pinResp = (CacheKey) arg;
                if (!success) {
                    new AlertDialog.Builder(activity)
                        .setTitle((CharSequence) activity.getText(R.string.alert))
                        .setMessage(activity.getString(R.string.unable_to_rename))
                        .setNegativeButton((CharSequence) activity.getText(R.string.close), (DialogInterface.OnClickListener) null)
                        .show();
                    break;
                }
                StorageDriver driver = activity.getDriver();
                DriveFile shortUrl = pinResp.sourceFile;
                // A successful rename must supply sourceFile; null throws here, before any refresh
                // or list change.
                NullChecks.checkNotNull(shortUrl);
                driver.refreshFile(activity, shortUrl);
                StorageDriver driver2 = activity.getDriver();
                DriveFile driveFile = item;
                // The old item is refreshed as well as the renamed one.
                driver2.refreshFile(activity, driveFile);
                // With no current list fragment, the driver refreshes still happen but no row
                // changes.
                SpaceListFragment sfrag = activity.currentFragment;
                if (sfrag != null) {
                    DriveFile refreshed = shortUrl;
                    SelectableItem widgetItem = new SelectableItem(refreshed);
                    SpaceAdapter spaceAdapter = sfrag.adapter;
                    if (spaceAdapter == null) {
                        NullChecks.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    ArrayList itemsList = spaceAdapter.items;
                    // Replacing in place keeps the row at the same index. position must still be
                    // inside the list, or set() throws IndexOutOfBoundsException.
                    itemsList.set(position, widgetItem);
                    // notifyItemChanged redraws only this row, not the whole list.
                    spaceAdapter.notifyItemChanged(position);
                    itemsList.size();
                    spaceAdapter.activity.getClass();
                }
                break;
            }
            default: {
                ((Integer) arg).getClass();
                // A failed delete changes nothing and shows no message in this class.
                if (success) {
                    StorageDriver driver = activity.getDriver();
                    DriveFile driveFile = item;
                    driver.refreshFile(activity, driveFile);
                    SpaceListFragment sfrag2 = activity.currentFragment;
                    if (sfrag2 != null) {
                        SpaceAdapter spaceAdapter = sfrag2.adapter;
                        if (spaceAdapter == null) {
                            NullChecks.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        try {
                            ArrayList itemsList = spaceAdapter.items;
                            // remove(int) removes by index, not by object. With position 2 in a
                            // 5-item list, items 3 and 4 shift down and 4 items remain.
                            itemsList.remove(position);
                            spaceAdapter.notifyItemRangeRemoved(position, 1);
                            itemsList.size();
                            spaceAdapter.activity.getClass();
                        } catch (Exception exception) {
                        }
                        SpaceAdapter spaceAdapter2 = sfrag2.adapter;
                        if (spaceAdapter2 != null) {
                            // The count is read after the removal, 4 in the example above, and
                            // posted with ReceiveIconRunnable mode 1 on the fragment's handler.
                            int count = spaceAdapter2.items.size();
                            sfrag2.handler.post(new ReceiveIconRunnable(count, 1, sfrag2));
                        } else {
                            NullChecks.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                break;
            }
        }
        return unit;
    }
}
