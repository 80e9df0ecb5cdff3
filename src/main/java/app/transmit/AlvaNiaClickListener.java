/*
 * Handles taps on AlvaNiaActivity controls, with the constructor's mode choosing the action: 0
 * reconnects the transfer controller, 1 empties the receive session, 2 opens device selection, and
 * any other value triggers back navigation. Modes 0 to 2 first ask isTransferring(). While a
 * transfer is running they show a notice dialog instead of acting. The listener keeps no state
 * beyond its mode and activity reference, and it reads and writes the activity's fields directly.
 */
package app.transmit;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import device.control.ConnectionSession;
import kotlin.jvm.internal.Intrinsics;
import receive.ReceiveSession;
import com.dalnovio.nctrans.R;

public final class AlvaNiaClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and tested on every click; any value outside 0 to 2 falls to the
     * back-press branch.
     */
    public final int mode;
    public final AlvaNiaActivity activity;

    public AlvaNiaClickListener(AlvaNiaActivity alvaNiaActivity, int mode) {
        this.mode = mode;
        this.activity = alvaNiaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlvaNiaActivity alvaNiaActivity = this.activity;
        switch (this.mode) {
            case 0:
                // With no transfer controller, mode 0 does nothing at all: it shows neither the
                // busy dialog nor a reconnect.
                if (alvaNiaActivity.transferController != null) {
                    if (!alvaNiaActivity.isTransferring()) {
                        TransmitDataDashboard dashboard = alvaNiaActivity.dashboard;
                        if (dashboard == null) {
                            // This Kotlin lateinit check always throws when dashboard was never
                            // assigned; the throw null after it only satisfies flow analysis.
                            Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                            throw null;
                        }
                        // The loading indicator goes on and the device status is cleared before
                        // reconnect is requested, so the screen shows a pending connection first.
                        dashboard.setShowLoading(true);
                        alvaNiaActivity.updateDeviceStatus(false, false);
                        // The field is read again after the UI calls; if it has become null in
                        // between, no reconnect happens.
                        ConnectionSession transmissionController = alvaNiaActivity.transferController;
                        if (transmissionController != null) {
                            transmissionController.reconnect();
                            break;
                        }
                    } else {
                        // Shown in place of the action while a transfer runs; its only button just
                        // dismisses the dialog.
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(alvaNiaActivity);
                        builder.setMessage(R.string.msg_too_fast);
                        builder.setTitle(R.string.title_notice);
                        builder.setNegativeButton(R.string.btn_positive_ok, null);
                        builder.show();
                        break;
                    }
                }
                break;
            case 1:
                // static read; the value is not used
                int marker = AlvaNiaActivity.initMarker;
                if (!alvaNiaActivity.isTransferring()) {
                    ReceiveSession receiveSession = alvaNiaActivity.resolver;
                    if (receiveSession == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resolver");
                        throw null;
                    }
                    // The fields are written directly rather than through a session method, so any
                    // state later added to ReceiveSession must also be reset here and in
                    // ReceiveDialogClickListener.
                    receiveSession.enabled = true;
                    receiveSession.buffer = new byte[0];
                    receiveSession.pendingText = "";
                    receiveSession.lineCount = 0;
                    receiveSession.tempFile = null;
                    receiveSession.idle = true;
                    receiveSession.pendingEnd = false;
                    receiveSession.clean = true;
                    receiveSession.active = false;
                    break;
                } else {
                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(alvaNiaActivity);
                    builder2.setMessage(R.string.msg_too_fast);
                    builder2.setTitle(R.string.title_notice);
                    builder2.setNegativeButton(R.string.btn_positive_ok, null);
                    builder2.show();
                    break;
                }
            case 2:
                int marker2 = AlvaNiaActivity.initMarker;
                if (!alvaNiaActivity.isTransferring()) {
                    // Starts device selection through the activity's result launcher; the result
                    // goes to whatever callback that launcher was registered with.
                    alvaNiaActivity.deviceSelectLauncher.launch(new Intent(alvaNiaActivity, DeviceSelectActivity.class));
                    break;
                } else {
                    MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(alvaNiaActivity);
                    builder3.setMessage(R.string.msg_too_fast);
                    builder3.setTitle(R.string.title_notice);
                    builder3.setNegativeButton(R.string.btn_positive_ok, null);
                    builder3.show();
                    break;
                }
            default:
                int marker3 = AlvaNiaActivity.initMarker;
                // Back navigation has no isTransferring() check, so it runs even in the middle of
                // a transfer.
                alvaNiaActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
