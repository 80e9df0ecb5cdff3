package listeners;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.data.SelectableItem;
import app.picker.SpaceListFragment;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

/**
 * The app's merged button click listeners, picked by kind. Kind 7: the workspace browser's
 * result panel (cancel; ok returns the open folder; copy and move return the selected files).
 * Kind 9: the progress dialog's cancel button hands on to the dialog's onCancel.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The kind decides what target is, and each case casts it, so a mismatched kind and target
        // throw ClassCastException.
        switch (this.kind) {
            case 4:
            case 6:
                // The line-difference screen's and the QR scanner's close buttons.
                ((android.app.Activity) this.target).finish();
                return;
            case 8:
                // The option list's close button.
                ((android.app.Dialog) this.target).dismiss();
                return;
            case 9: {
                dialogs.ProgressDialog dialog = (dialogs.ProgressDialog) this.target;
                // Without an onCancel handler the press does nothing here.
                if (dialog.onCancel != null) {
                    dialog.onCancel.a();
                }
                return;
            }
            case 7: {
                SpaceChooserActivity activity = (SpaceChooserActivity) this.target;
                SpaceListFragment fragment = activity.currentFragment;
                int id = view.getId();
                // With no fragment open every button cancels, since ok, copy and move all read
                // from the fragment.
                if (id == R.id.button_cancle || fragment == null) {
                    activity.setResult(0);
                } else if (id == R.id.button_ok) {
                    // Result code 1 carries the open folder's dirStack as an array plus the driver
                    // id.
                    Intent intent = new Intent();
                    intent.putExtra("fold-stack", (String[]) fragment.dirStack.toArray(new String[0]));
                    intent.putExtra("driver_id", fragment.driver.getDriverId());
                    activity.setResult(1, intent);
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    for (Object item : fragment.getSelectedItems()) {
                        paths.add(((SelectableItem) item).storageFile.getJoinedPath());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("file-list", paths.toArray(new String[0]));
                    intent.putExtra("driver_id", fragment.driver.getDriverId());
                    activity.setResult(3, intent);
                }
                // Every branch finishes the browser, cancel included.
                activity.finish();
                return;
            }
            default:
                // Other kinds belong to the screens that construct them.
                return;
        }
    }
}
