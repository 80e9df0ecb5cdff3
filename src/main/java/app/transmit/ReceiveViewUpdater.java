/*
 * Runnable that sets up or refreshes ReceiveCodeActivity's views, chosen by mode. Mode 0 creates a
 * SendFileAdapter and wires it into the received-files list as a horizontal list with spacing. Any
 * other mode shows loading, sets the dashboard's device icon from transferState and its name from
 * the configs, then passes transferState to the transfer controller and calls connect. Without a
 * controller it stops once loading is shown.
 */
package app.transmit;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import config.AppConfig;
import device.control.ConnectionSession;
import kotlin.jvm.internal.Intrinsics;
import app.scan.SpacingDecoration;
import kotlin.NoWhenBranchMatchedException;
import app.alvania.ui.SendFileAdapter;
import com.dalnovio.nctrans.R;

public final class ReceiveViewUpdater implements Runnable {
    public final int mode;
    public final ReceiveCodeActivity activity;

    public ReceiveViewUpdater(ReceiveCodeActivity receiveCodeActivity, int mode) {
        this.mode = mode;
        this.activity = receiveCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                // static read; the value is not used
                int marker = ReceiveCodeActivity.initMarker;
                SendFileAdapter deviceListAdapter = new SendFileAdapter(receiveCodeActivity, true);
                // The adapter is stored on the activity before the view is touched, so
                // ReceiveDialogClickListener's clear action can reach it even when the list view
                // is null.
                receiveCodeActivity.fileListAdapter = deviceListAdapter;
                RecyclerView recyclerView = receiveCodeActivity.receivedFilesList;
                if (recyclerView != null) {
                    recyclerView.setAdapter(deviceListAdapter);
                }
                RecyclerView recyclerView2 = receiveCodeActivity.receivedFilesList;
                if (recyclerView2 != null) {
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the normal
                    // item order.
                    recyclerView2.setLayoutManager(new LinearLayoutManager(receiveCodeActivity, 0, false));
                }
                RecyclerView recyclerView3 = receiveCodeActivity.receivedFilesList;
                if (recyclerView3 != null) {
                    recyclerView3.addItemDecoration(new SpacingDecoration(5));
                    return;
                }
                return;
            default:
                int marker2 = ReceiveCodeActivity.initMarker;
                // This runs the same pair of UI steps as AlvaNiaClickListener mode 0, in the
                // opposite order.
                receiveCodeActivity.updateDeviceStatus(false, false);
                TransmitDataDashboard dashboard = receiveCodeActivity.dashboard;
                if (dashboard == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                dashboard.setShowLoading(true);
                TransmitDataDashboard dashboard2 = receiveCodeActivity.dashboard;
                if (dashboard2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                dashboard2.setShowLoading(true);
                // With no transfer controller the branch ends here and the loading indicator stays
                // on.
                ConnectionSession transmissionController = receiveCodeActivity.transferController;
                if (transmissionController != null) {
                    TransmitDataDashboard dashboard3 = receiveCodeActivity.dashboard;
                    if (dashboard3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                        throw null;
                    }
                    // The transferState ordinal picks the icon: 0 gives USB, 1 and 2 give
                    // Bluetooth, and 3 gives other. Any other ordinal throws
                    // NoWhenBranchMatchedException, so a new state in that enum needs a branch
                    // here.
                    int ordinal = receiveCodeActivity.transferState.ordinal();
                    int iconRes = R.drawable.ic_dev_bluetooth;
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            iconRes = R.drawable.ic_dev_other;
                        }
                    } else {
                        iconRes = R.drawable.ic_dev_usb;
                    }
                    dashboard3.setDeviceTypeIcon(iconRes);
                    TransmitDataDashboard dashboard4 = receiveCodeActivity.dashboard;
                    if (dashboard4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                        throw null;
                    }
                    AppConfig appConfigs = receiveCodeActivity.configs;
                    if (appConfigs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("configs");
                        throw null;
                    }
                    // The configs must be initialised; the stored device name is shown before
                    // connect is even called.
                    dashboard4.setDeviceName(appConfigs.getDeviceName());
                    // The same transferState that chose the icon is passed to the controller
                    // before connect, which keeps the displayed type and the connection type in
                    // step.
                    transmissionController.setDeviceType(receiveCodeActivity.transferState);
                    transmissionController.connect();
                    return;
                }
                return;
        }
    }
}
