/*
 * Runs one of four UI updates on the transmit activity, chosen by kind. Kind 0 hides the
 * device-info progress bar. Kind 1 calls updateDeviceStatus(false, true). Kind 2 clears the
 * status, shows loading, sets the dashboard's device icon and name, then has the current session
 * connect with the current connection type. Any other kind hides the device-info, transmit-info
 * and protocol progress bars. Each view or config field is checked before use, and an unset field
 * throws UninitializedPropertyAccessException.
 */
package app.transmit;

import android.widget.ProgressBar;

import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import config.AppConfig;
import device.control.ConnectionSession;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import views.ViewUtils;
import com.dalnovio.nctrans.R;

public final class DashboardUpdateTask implements Runnable {
    /**
     * 0, 1 and 2 pick the specific updates in run(), and every other value hides all three
     * progress bars.
     */
    public final int kind;
    public final JsmDncTransActivity activity;

    public DashboardUpdateTask(JsmDncTransActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        JsmDncTransActivity jsmDncTransActivity = this.activity;
        switch (this.kind) {
            case 0:
                ProgressBar progressBar = jsmDncTransActivity.pgbDeviceInfo;
                if (progressBar != null) {
                    ViewUtils.hide(progressBar);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pgbDeviceInfo");
                    throw null;
                }
            // Unlike kind 2, this kind updates the status only and does not touch the dashboard or
            // the session.
            case 1:
                jsmDncTransActivity.updateDeviceStatus(false, true);
                return;
            case 2:
                jsmDncTransActivity.updateDeviceStatus(false, false);
                TransmitDataDashboard transmitDataDashboard = jsmDncTransActivity.dashboard;
                if (transmitDataDashboard == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                transmitDataDashboard.setShowLoading(true);
                ConnectionSession session = jsmDncTransActivity.deviceConnection;
                // With no session, kind 2 stops after turning loading on, so the dashboard keeps
                // showing the loading indicator.
                if (session != null) {
                    TransmitDataDashboard transmitDataDashboard2 = jsmDncTransActivity.dashboard;
                    if (transmitDataDashboard2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                        throw null;
                    }
                    int ordinal = jsmDncTransActivity.connectionType.ordinal();
                    int i3;
                    // Pick the dashboard icon for the connection type
                    if (ordinal != 0) {
                        // The Bluetooth icon is set first so that ordinals 1 and 2 keep it.
                        // Ordinal 3 replaces it with the generic icon, ordinal 0 gets the USB
                        // icon, and any other ordinal throws NoWhenBranchMatchedException.
                        i3 = R.drawable.ic_dev_bluetooth;
                        if (ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            i3 = R.drawable.ic_dev_other;
                        }
                    } else {
                        i3 = R.drawable.ic_dev_usb;
                    }
                    transmitDataDashboard2.setDeviceTypeIcon(i3);
                    TransmitDataDashboard transmitDataDashboard3 = jsmDncTransActivity.dashboard;
                    if (transmitDataDashboard3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                        throw null;
                    }
                    // configs must be set before a connection starts. If it is not, the exception
                    // fires after the icon has already changed but before connect().
                    AppConfig appConfigs = jsmDncTransActivity.configs;
                    if (appConfigs != null) {
                        transmitDataDashboard3.setDeviceName(appConfigs.getDeviceName());
                        // The session gets the activity's current connectionType right before
                        // connect(), so the attempt uses the type last stored on the activity.
                        session.setDeviceType(jsmDncTransActivity.connectionType);
                        session.connect();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("configs");
                    throw null;
                }
                return;
            default:
                // The bars are hidden in order. If one field is unset, the exception leaves every
                // bar after it visible.
                ProgressBar progressBar2 = jsmDncTransActivity.pgbDeviceInfo;
                if (progressBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pgbDeviceInfo");
                    throw null;
                }
                ViewUtils.hide(progressBar2);
                ProgressBar progressBar3 = jsmDncTransActivity.pgbTransInfo;
                if (progressBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pgbTransInfo");
                    throw null;
                }
                ViewUtils.hide(progressBar3);
                ProgressBar progressBar4 = jsmDncTransActivity.pgbTransProtocols;
                if (progressBar4 != null) {
                    ViewUtils.hide(progressBar4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pgbTransProtocols");
                    throw null;
                }
        }
    }
}
