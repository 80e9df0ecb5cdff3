/*
 * Handles results returned to ReceiveCodeActivity, where the variant picks the handler. Variant 0
 * closes the transfer session and ignores its argument. Variant 1 applies a chosen storage driver
 * and folder stack. Any other variant applies a selected device. On the device path, the current
 * ConnectionSession is stopped and released, a new receiving one is built, the device is saved to
 * configs, and then either a refresh timer starts or the UI is told to wait for a device.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import androidx.activity.result.ActivityResult;
import activityresult.ActivityResultListener;
import kotlin.collections.CollectionsKt;
import config.AppConfig;
import device.control.ConnectionSession;
import app.dispatch.TaskDispatcher;
import app.driver.DriverHolder;
import kotlin.jvm.internal.Intrinsics;
import model.ConnectionState;
import model.DeviceType;
import model.SendMode;
import app.storage.DeferredAction;
import app.storage.StorageDriverCache;
import app.storage.StorageDriver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

public final class ReceiveCodeResultListener implements ActivityResultListener {
    public final int variant;
    public final ReceiveCodeActivity activity;

    public ReceiveCodeResultListener(ReceiveCodeActivity receiveCodeActivity, int variant) {
        this.variant = variant;
        this.activity = receiveCodeActivity;
    }

    @Override
    public final void onActivityResult(Object arg) {
        String deviceName;
        Long deviceType;
        ReceiveCodeActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                // When there is no session there is nothing to close, and the result is ignored.
                ConnectionSession connectionSession = activity.transferController;
                if (connectionSession != null) {
                    connectionSession.close();
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult = (ActivityResult) arg;
                // Only result code 1 is accepted; any other code, including RESULT_OK (-1), leaves
                // the session unchanged.
                if (activityResult.getResultCode() == 1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        String[] stringArrayExtra = intent.getStringArrayExtra("fold-stack");
                        String driverId = intent.getStringExtra("driver_id");
                        // A null driver id is replaced before lookup. The result is applied only
                        // when both the folder stack and a driver are found.
                        if (driverId == null) {
                            driverId = "";
                        }
                        LinkedHashMap drivers = StorageDriverCache.drivers;
                        StorageDriver storageDriver2 = app.core.StorageDrivers.forId(activity, driverId);
                        if (stringArrayExtra != null && storageDriver2 != null) {
                            DriverHolder driverHolder = activity.transferSession;
                            // transferSession must already exist; checkNotNull throws
                            // NullPointerException when it is null.
                            Intrinsics.checkNotNull(driverHolder);
                            List list = CollectionsKt.arrayListOf(stringArrayExtra);
                            driverHolder.driver = storageDriver2;
                            driverHolder.foldStack = list;
                            DriverHolder driverHolder2 = activity.transferSession;
                            Intrinsics.checkNotNull(driverHolder2);
                            List foldStack = (List) driverHolder2.foldStack;
                            // The stack read back from the session is posted to the UI thread as
                            // TaskDispatcher kind 24.
                            activity.runOnUiThread(new TaskDispatcher(foldStack, 24, activity));
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) arg;
                // Only result code 0 is handled on the device path.
                if (activityResult2.getResultCode() == 0) {
                    Intent intent2 = activityResult2.getData();
                    if (intent2 != null) {
                        deviceType = Long.valueOf(intent2.getLongExtra("EXTRA_TYPE", 0L));
                    } else {
                        deviceType = null;
                    }
                    // A missing EXTRA_TYPE reads as 0, and type 0 ends handling. With no intent
                    // the type is null and handling continues, but EXTRA_DATA is then null too, so
                    // nothing changes.
                    if (deviceType == null || deviceType.longValue() != 0) {
                        DeviceType none = DeviceType.None;
                        // Type codes map 160 to USBToRS232, 161 to BluetoothClassic and 162 to
                        // BluetoothLowEnergy; any other nonzero code stays None.
                        if (deviceType != null && deviceType.longValue() == 160) {
                            none = DeviceType.USBToRS232;
                        } else if (deviceType != null && deviceType.longValue() == 161) {
                            none = DeviceType.BluetoothClassic;
                        } else if (deviceType != null && deviceType.longValue() == 162) {
                            none = DeviceType.BluetoothLowEnergy;
                        }
                        if (intent2 == null || (deviceName = intent2.getStringExtra("EXTRA_NAME")) == null) {
                            deviceName = "";
                        }
                        String stringExtra = intent2 != null ? intent2.getStringExtra("EXTRA_DATA") : null;
                        // Without EXTRA_DATA the current session and config are left as they are.
                        if (stringExtra != null) {
                            ConnectionSession connectionSession2 = activity.transferController;
                            if (connectionSession2 != null) {
                                // The old session is stopped and released before it is replaced,
                                // so it does not keep running next to the new one.
                                connectionSession2.stop();
                            }
                            ConnectionSession connectionSession3 = activity.transferController;
                            if (connectionSession3 != null) {
                                connectionSession3.release();
                            }
                            activity.transferController = new ConnectionSession(activity, SendMode.Receiving, activity.refreshRunnable);
                            AppConfig appConfig = activity.configs;
                            if (appConfig != null) {
                                appConfig.saveDevice(none, stringExtra, deviceName);
                                activity.transferState = none;
                                // For a real device, DeferredAction kind 4 updates the UI with the
                                // name and data, and any pending refresh timer is replaced by one
                                // that runs ReceiveTimerTask variant 0 after 600 ms.
                                if (none != DeviceType.None) {
                                    activity.runOnUiThread(new DeferredAction(activity, deviceName, stringExtra, 4));
                                    Timer timer = activity.refreshTimer;
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    Timer timer2 = new Timer("selectDeviceTimer");
                                    activity.refreshTimer = timer2;
                                    timer2.schedule(new ReceiveTimerTask(activity, 0), 600);
                                    return;
                                }
                                // With type None, the UI is moved to the WaitDevice state and no
                                // timer is started.
                                activity.runOnUiThread(new TaskDispatcher(ConnectionState.WaitDevice, 20, activity));
                                return;
                            }
                            // This is reached when configs is null and throws
                            // UninitializedPropertyAccessException; by then, the new
                            // ConnectionSession is already assigned.
                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                            throw null;
                        }
                    }
                }
        }
    }
}
