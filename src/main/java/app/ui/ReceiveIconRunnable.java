package app.ui;

import android.view.View;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.ReceiveCodeActivity;

import app.picker.SpaceListFragment;

/**
 * UI updates posted with one number. Kind 3: the receive screen shows a link icon on its
 * dashboard. Other kinds: a folder list shows its empty-folder message when the item count
 * reaches 0.
 */
public final class ReceiveIconRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ReceiveIconRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target is cast by kind: it must be a ReceiveCodeActivity for kind 3 and a
        // SpaceListFragment otherwise, or the cast throws ClassCastException.
        if (this.kind == 3) {
            ReceiveCodeActivity activity = (ReceiveCodeActivity) this.target;
            if (activity.dashboard != null) {
                activity.dashboard.setDeviceStatusIcon(this.value);
                activity.dashboard.setShowDeviceStatus(true);
                activity.dashboard.setShowLoading(false);
            }
            return;
        }
        SpaceListFragment fragment = (SpaceListFragment) this.target;
        if (fragment.textMessage != null) {
            fragment.textMessage.setText(R.string.space_empty);
            // Any non-zero count hides the message. The text is set again on every run.
            fragment.textMessage.setVisibility(this.value == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
