/*
 * Applies a drawable resource to one of two status views of the transmit activity, chosen by kind.
 * Kind 0 sets the DNC status image and shows its progress bar. Any other kind sets the dashboard's
 * device-status icon, makes that status visible and turns the loading indicator off. A view field
 * that is not yet set throws UninitializedPropertyAccessException.
 */
package app.transmit;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnovio.nctrans.JsmDncTransActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import kotlin.jvm.internal.Intrinsics;
import views.ViewUtils;

public final class StatusIconUpdateTask implements Runnable {
    public final int kind;
    public final JsmDncTransActivity activity;
    /**
     * Drawable resource id. ActivityActionHandler passes one of the idle, running or paused icons
     * with kind 0.
     */
    public final int iconRes;

    public StatusIconUpdateTask(JsmDncTransActivity activity, int iconRes, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.iconRes = iconRes;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JsmDncTransActivity jsmDncTransActivity = this.activity;
                ImageView imageView = jsmDncTransActivity.imgDncStatus;
                if (imageView != null) {
                    // The image changes before pgbDncStatus is checked, so an unset progress bar
                    // still leaves the new icon in place.
                    imageView.setImageResource(this.iconRes);
                    ProgressBar progressBar = jsmDncTransActivity.pgbDncStatus;
                    if (progressBar != null) {
                        ViewUtils.show(progressBar);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pgbDncStatus");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("imgDncStatus");
                throw null;
            default:
                JsmDncTransActivity jsmDncTransActivity2 = this.activity;
                TransmitDataDashboard transmitDataDashboard = jsmDncTransActivity2.dashboard;
                if (transmitDataDashboard != null) {
                    // The dashboard field is read and checked again before each of the three
                    // calls. Any failure leaves the earlier calls applied.
                    transmitDataDashboard.setDeviceStatusIcon(this.iconRes);
                    TransmitDataDashboard transmitDataDashboard2 = jsmDncTransActivity2.dashboard;
                    if (transmitDataDashboard2 != null) {
                        transmitDataDashboard2.setShowDeviceStatus(true);
                        TransmitDataDashboard transmitDataDashboard3 = jsmDncTransActivity2.dashboard;
                        if (transmitDataDashboard3 != null) {
                            // Loading is switched off last, ending the indicator that
                            // DashboardUpdateTask kind 2 and the reconnect action turn on.
                            transmitDataDashboard3.setShowLoading(false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                throw null;
        }
    }
}
