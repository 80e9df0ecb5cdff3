/*
 * Runnable for AlvaNiaActivity that either reports comparison errors in a dialog or updates the
 * dashboard's device status, chosen by mode. In mode 0 it builds a warning dialog with value
 * formatted into the message, and the buttons depend on whether value is zero. Any other mode
 * passes value to the dashboard's status icon setter, shows the status and hides the loading
 * indicator.
 */
package app.transmit;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.R;

public final class CompareErrorNotifier implements Runnable {
    public final int mode;
    public final AlvaNiaActivity activity;
    /**
     * Its meaning depends on mode: in mode 0 it is the number formatted into the warning text,
     * otherwise it is the argument to setDeviceStatusIcon.
     */
    public final int value;

    public CompareErrorNotifier(AlvaNiaActivity alvaNiaActivity, int value, int mode) {
        this.mode = mode;
        this.activity = alvaNiaActivity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int value = this.value;
        AlvaNiaActivity alvaNiaActivity = this.activity;
        switch (this.mode) {
            case 0:
                // static read; the value is not used
                int marker = AlvaNiaActivity.initMarker;
                // Any exception while building or showing the dialog is caught and dropped, so a
                // failure shows nothing and does not reach whoever runs this task.
                try {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(alvaNiaActivity);
                    builder.setTitle(R.string.title_warning);
                    // value fills the first format argument of msg_compare_errors; for example,
                    // with value 3 the message carries the number 3.
                    String string = alvaNiaActivity.getString(R.string.msg_compare_errors, Integer.valueOf(value));
                    builder.setMessage(string);
                    // Only a value of 0 gets the confirm button that closes the screen through
                    // AlvaNiaCloseListener; any other value gets just a dismiss button.
                    if (value == 0) {
                        builder.setPositiveButton(R.string.close_anyway, new AlvaNiaCloseListener(alvaNiaActivity, 0));
                        builder.setNegativeButton(R.string.btn_negative_cancel, null);
                    } else {
                        builder.setNegativeButton(R.string.btn_positive_ok, null);
                    }
                    builder.show();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // In non-zero modes a missing dashboard throws at the first read, before the icon,
                // the status or the loading state is changed.
                TransmitDataDashboard dashboard = alvaNiaActivity.dashboard;
                if (dashboard == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                dashboard.setDeviceStatusIcon(value);
                TransmitDataDashboard dashboard2 = alvaNiaActivity.dashboard;
                if (dashboard2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                dashboard2.setShowDeviceStatus(true);
                TransmitDataDashboard dashboard3 = alvaNiaActivity.dashboard;
                if (dashboard3 != null) {
                    // This turns off the loading indicator that AlvaNiaClickListener mode 0 turns
                    // on before it reconnects.
                    dashboard3.setShowLoading(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
        }
    }
}
