/*
 * Runs one MainActivity action chosen by the mode, with a() always returning Unit.INSTANCE.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.QRCodeScannerActivity;

import kotlin.Unit;
import r4.a_2;

/**
 * Callbacks for MainActivity: mode 1 launches the QR code scanner, mode 2 clears the
 * active dialog, the other modes post the activation-success runnable.
 */
public final class MainMenuCallback implements a_2 {
    public final int mode;
    public final MainActivity activity;

    public MainMenuCallback(MainActivity a, int m) { mode = m; activity = a; }

    @Override
    public final Object a() {
        kotlin.Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Mode 0 and the default mode both post MainActiveDialogRunnable mode 0, which
                // closes activeDialog and updates progress.
                activity.runOnUiThread(new MainActiveDialogRunnable(activity, 0));
                break;
            }
            case 1:
                // The scanner is started through permissionLauncher, so its result returns to
                // whatever callback that launcher was registered with.
                activity.permissionLauncher.launch(new Intent(activity, QRCodeScannerActivity.class));
                break;
            case 2:
                // This only drops the reference; the dialog itself is not dismissed here.
                activity.activeDialog = null;
                break;
            default: {
                activity.runOnUiThread(new MainActiveDialogRunnable(activity, 0));
                break;
            }
        }
        return unit;
    }
}
