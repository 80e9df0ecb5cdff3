package app.transmit;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import java.util.ArrayList;

import K2.m_2;
import app.callback.ResultCallback;
import app.picker.SpaceListFragment;
import h.d_2;

// Shows the download result dialog; on success mode 0 refreshes the current list,
// other modes reload it for the current directory stack.
public final class SpaceChooserResultRunnable implements Runnable {
    public final int mode;
    public final boolean success;
    public final SpaceChooserActivity activity;

    public SpaceChooserResultRunnable(boolean s, SpaceChooserActivity a, int m) { mode = m; success = s; activity = a; }

    @Override
    public final void run() {
        // The modes differ only in how they reload on success: mode 0 refreshes the fragment,
        // others reload its directory stack.
        switch (mode) {
            case 0: {
                boolean succeeded = success;
                SpaceChooserActivity activity = this.activity;
                if (succeeded) {
                    SpaceListFragment lf = activity.currentFragment;
                    // With no current fragment there is nothing to reload, but the result dialog
                    // is still shown.
                    if (lf != null) lf.refresh();
                }
                int msgRes = succeeded ? R.string.file_downloaded : R.string.direct_download_failed;
                m_2 builder = new m_2(activity);
                builder.k(2131886627);
                builder.g(msgRes);
                ((d_2) builder.q).l = true;
                builder.j(R.string.close, null);
                builder.l();
                break;
            }
            default: {
                boolean succeeded = success;
                SpaceChooserActivity activity = this.activity;
                if (succeeded) {
                    SpaceListFragment lf = activity.currentFragment;
                    if (lf != null) {
                        ArrayList stack = lf.dirStack;
                        ResultCallback callback = new ResultCallback(2, lf);
                        // Reloads the same directory stack the fragment is showing, so the user
                        // stays in place.
                        lf.spaceLoader.load(stack, callback);
                    }
                }
                // The dialog is shown for both success and failure; only the message differs.
                int msgRes = succeeded ? R.string.file_downloaded : R.string.direct_download_failed;
                m_2 builder = new m_2(activity);
                builder.k(2131886627);
                builder.g(msgRes);
                ((d_2) builder.q).l = true;
                builder.j(R.string.close, null);
                builder.l();
                break;
            }
        }
    }
}
