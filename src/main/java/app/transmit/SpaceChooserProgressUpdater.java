/*
 * Writes "current / total" into SpaceChooserActivity's loadingDialog on the UI thread; for
 * example, 3 and 10 give "3 / 10". Both branches do the same thing, so the mode does not change
 * the output. The values are not checked, so a total of 0, or a current above total, is shown as
 * given. loadingDialog must be set before this runs, or an uninitialized-property exception is
 * thrown.
 */
package app.transmit;

import com.dalnovio.nctrans.SpaceChooserActivity;

import dialogs.ProgressDialog;
import checks.NullChecks;

/**
 * Simple runnable to update loading dialog progress text.
 */
public final class SpaceChooserProgressUpdater implements Runnable {
    public final int mode;
    public final SpaceChooserActivity activity;
    public final int current;
    public final int total;

    /**
     * The constructor order is (activity, current, total, mode), which differs from the field
     * order.
     */
    public SpaceChooserProgressUpdater(SpaceChooserActivity a, int c, int t, int m) { mode = m; activity = a; current = c; total = t; }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ProgressDialog dialog = activity.loadingDialog;
                if (dialog == null) {
                    NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                dialog.setMessage(current + " / " + total);
                break;
            }
            default: {
                ProgressDialog dialog = activity.loadingDialog;
                if (dialog == null) {
                    NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                dialog.setMessage(current + " / " + total);
                break;
            }
        }
    }
}
