/*
 * Appends a set of selected items to a cached folder listing when an operation reports success.
 * The first argument is the success flag, and the second must be an Integer. Kind 0 uses the list
 * keyed by the active driver's id. It then always reloads the current fragment's directory and
 * hides the extra menu items. Any other kind uses the list keyed by currentDir's id and does
 * nothing more. Both kinds return Unit.INSTANCE.
 */
package app.transmit;

import com.dalnovio.nctrans.SpaceChooserActivity;

import app.picker.SpaceListFragment;
import app.storage.StorageDriver;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import tasks.LoadCallback;

import java.util.ArrayList;
import java.util.List;

public final class SpaceSelectionHandler implements Function2<Object, Object, Object> {
    public final int kind;
    public final SpaceChooserActivity activity;
    /**
     * Items copied into the cached folder list on success. Its contents are added by reference,
     * not copied here.
     */
    public final ArrayList selectedItems;

    public SpaceSelectionHandler(SpaceChooserActivity activity, ArrayList selectedItems, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.selectedItems = selectedItems;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        kotlin.Unit unit = Unit.INSTANCE;
        ArrayList arrayList = this.selectedItems;
        SpaceChooserActivity spaceChooserActivity = this.activity;
        boolean booleanValue = (Boolean) arg;
        ((Integer) arg2).getClass();
        switch (this.kind) {
            case 0:
                spaceChooserActivity.getDriver().getClass();
                if (booleanValue) {
                    // folderContents must already hold a list for this driver id. If it does not,
                    // checkNotNull throws before anything is added.
                    List arrayList2 = (List) spaceChooserActivity.folderContents.get(spaceChooserActivity.getDriver().getDriverId());
                    Intrinsics.checkNotNull(arrayList2);
                    arrayList2.addAll(arrayList);
                }
                SpaceListFragment spaceListFragment = spaceChooserActivity.currentFragment;
                if (spaceListFragment != null) {
                    // The reload runs whether or not the operation succeeded, so the fragment
                    // lists the directory again with LoadCallback kind 2.
                    spaceListFragment.driver.listFiles2(spaceListFragment.dirStack, new LoadCallback(2, spaceListFragment));
                }
                spaceChooserActivity.updateMenuVisibility(false);
                break;
            default:
                spaceChooserActivity.getDriver().getClass();
                if (booleanValue) {
                    // currentDir must be set when the flag is true. checkNotNull throws otherwise.
                    StorageDriver storageDriver = spaceChooserActivity.currentDir;
                    Intrinsics.checkNotNull(storageDriver);
                    List arrayList3 = (List) spaceChooserActivity.folderContents.get(storageDriver.getDriverId());
                    Intrinsics.checkNotNull(arrayList3);
                    arrayList3.addAll(arrayList);
                }
                break;
        }
        return unit;
    }
}
