package app.spaces;

import android.app.AlertDialog;
import android.widget.Toast;

import java.util.ArrayList;

import app.picker.SpaceListFragment;
import app.transmit.SpaceSelectionHandler;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;
import tasks.LoadCallback;

/**
 * Ends a paste on the UI thread: on success shows the message and, for a move, deletes the
 * pasted items from their source; on failure shows an error. Then lists the folder again.
 */
public final class SpaceListRunnable implements Runnable {
    public final boolean result;
    public final SpaceChooserActivity activity;
    public final ArrayList movedItems;
    public final kotlin.jvm.internal.Ref.ObjectRef message;

    public SpaceListRunnable(boolean result, SpaceChooserActivity activity, ArrayList movedItems, kotlin.jvm.internal.Ref.ObjectRef message) {
        this.result = result;
        this.activity = activity;
        this.movedItems = movedItems;
        this.message = message;
    }

    @Override
    public void run() {
        SpaceChooserActivity activity = this.activity;
        // Loading is hidden first, on both the success and the failure path.
        activity.hideLoading();
        if (!result) {
            new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(R.string.paste_failed)
                    .setPositiveButton(R.string.ok, null).show();
        } else {
            // String.valueOf shows "null" when no message was set.
            Toast.makeText(activity, String.valueOf(message.element), Toast.LENGTH_SHORT).show();
            // Skipped when nothing was moved or no folder is open. The selection and menu are then
            // left as they are.
            if (!movedItems.isEmpty() && activity.currentDir != null) {
                // The moved items now live in the target folder; the clipboard no longer holds them.
                activity.currentDir.deleteFiles(new ArrayList(movedItems), new SpaceSelectionHandler(activity, new ArrayList(movedItems), 0));
                activity.selectedItems.clear();
                activity.updateMenuVisibility(false);
            }
        }
        SpaceListFragment fragment = activity.currentFragment;
        if (fragment != null) {
            // Runs after both outcomes, and only when a fragment is attached.
            fragment.driver.listFiles2(fragment.dirStack, new LoadCallback(2, fragment));
        }
    }
}
