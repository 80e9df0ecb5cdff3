/*
 * Handles activity results for a DNC transmission screen, with the mode chosen at construction.
 * Mode 0 takes a file pick: it makes a fresh temporary folder under the cache and passes the
 * chosen paths, read through the storage driver named in the result, to a recursive reader whose
 * callback receives that folder. Any other mode takes a device pick: it maps the numeric type to a
 * DeviceType, replaces the transfer session with a new DNC session, and saves the choice to the
 * configuration. It then either schedules a device-select timer or moves the screen to the
 * wait-device state.
 */
package app.transmit;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.DncTransmissionActivity;
import config.AppConfig;
import app.dispatch.TaskDispatcher;
import kotlin.collections.CollectionsKt;
import model.ConnectionState;
import model.DeviceType;
import model.SendMode;
import androidx.activity.result.ActivityResult;
import result.ResultListener;
import app.storage.DeferredAction;
import app.storage.StorageDriverCache;
import app.storage.StorageDriver;
import app.transfer.CallbackResumer;
import device.control.ConnectionSession;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.UUID;

public final class DncResultHandler implements ResultListener {
    public final int mode;
    public final DncTransmissionActivity activity;

    public DncResultHandler(DncTransmissionActivity dncTransmissionActivity, int mode) {
        this.mode = mode;
        this.activity = dncTransmissionActivity;
    }

    @Override
    public final void onResult(Object arg) {
        DeviceType deviceConnectionType;
        int i = this.mode;
        DncTransmissionActivity dncTransmissionActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) arg;
        switch (i) {
            case 0:
                int flags = DncTransmissionActivity.dncFlags;
                int i2 = activityResult.getResultCode();
                // A result code of 0 ends handling at once. Codes other than 0, 2 and 3 pass this
                // check and create the folders below, but return before any file is read.
                if (i2 == 0) {
                    return;
                }
                Intent intent = activityResult.getData();
                if (intent == null) {
                    return;
                }
                // Each picked batch gets its own temporary folder under the cache
                File cacheDir = dncTransmissionActivity.getCacheDir();
                File file = new File(cacheDir, "NC_Code_Temp");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A random UUID as the folder name keeps each pick in its own folder.
                String uuid = UUID.randomUUID().toString();
                File file2 = new File(file, uuid);
                file2.mkdirs();
                if (i2 == 2 || i2 == 3) {
                    String[] stringArrayExtra = intent.getStringArrayExtra("file-list");
                    String driverId = intent.getStringExtra("driver_id");
                    if (driverId == null) {
                        driverId = "";
                    }
                    LinkedHashMap drivers = StorageDriverCache.drivers;
                    StorageDriver driverById = app.core.StorageDrivers.forId(dncTransmissionActivity, driverId);
                    // An absent or empty path list, or an unknown driver id, stops here after the
                    // folders have already been made.
                    if (stringArrayExtra == null || stringArrayExtra.length <= 0 || driverById == null) {
                        return;
                    }
                    // A UI task with code 9 is posted before the read starts. The read gets a new
                    // list built from the paths, an empty list to collect into, and a resumer that
                    // holds the batch folder.
                    dncTransmissionActivity.runOnUiThread(new DncTransmissionTask(dncTransmissionActivity, 9));
                    dncTransmissionActivity.readFilesRecursively(driverById, CollectionsKt.arrayListOf(stringArrayExtra), new ArrayList(), new CallbackResumer(file2, 5, dncTransmissionActivity));
                    return;
                }
                return;
            default:
                int flags2 = DncTransmissionActivity.dncFlags;
                // This mode goes on only when the result code is 0, the opposite of mode 0's
                // check.
                if (activityResult.getResultCode() != 0) {
                    return;
                }
                Intent intent2 = activityResult.getData();
                Long valueOf = intent2 != null ? Long.valueOf(intent2.getLongExtra("EXTRA_TYPE", 0L)) : null;
                // A type extra of 0, which is also the default when the extra is absent, ends
                // handling. A missing intent gives null instead and carries on until the
                // EXTRA_DATA check below returns.
                if (valueOf != null && valueOf.longValue() == 0) {
                    return;
                }
                DeviceType deviceConnectionType2 = DeviceType.None;
                // 160 maps to USBToRS232, 161 to BluetoothClassic and 162 to BluetoothLowEnergy;
                // any other value becomes DeviceType.None. For example, a value of 161 yields
                // BluetoothClassic.
                if (valueOf != null && valueOf.longValue() == 160) {
                    deviceConnectionType = DeviceType.USBToRS232;
                } else {
                    if (valueOf != null && valueOf.longValue() == 161) {
                        deviceConnectionType = DeviceType.BluetoothClassic;
                    } else {
                        deviceConnectionType = (valueOf != null && valueOf.longValue() == 162) ? DeviceType.BluetoothLowEnergy : deviceConnectionType2;
                    }
                }
                String stringExtra = intent2 != null ? intent2.getStringExtra("EXTRA_NAME") : null;
                if (stringExtra == null) {
                    stringExtra = "";
                }
                // A missing name becomes empty, but missing data ends handling before the old
                // session is touched.
                String stringExtra2 = intent2 != null ? intent2.getStringExtra("EXTRA_DATA") : null;
                if (stringExtra2 == null) {
                    return;
                }
                // The old session is stopped and then closed before it is replaced; the new
                // session is built on the screen's refresh task.
                ConnectionSession transmissionController = dncTransmissionActivity.transferTask;
                if (transmissionController != null) {
                    transmissionController.stop();
                }
                ConnectionSession transmissionController2 = dncTransmissionActivity.transferTask;
                if (transmissionController2 != null) {
                    transmissionController2.close();
                }
                dncTransmissionActivity.transferTask = new ConnectionSession(dncTransmissionActivity, SendMode.DNC, dncTransmissionActivity.refreshTask);
                AppConfig appConfigs = dncTransmissionActivity.configs;
                // configs is a late-initialized property, so reaching this point before it is set
                // throws.
                if (appConfigs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("configs");
                    throw null;
                }
                appConfigs.saveConfig(deviceConnectionType, stringExtra2, stringExtra);
                dncTransmissionActivity.errorKind = deviceConnectionType;
                // For a real device type, a deferred action with the name and data is posted to
                // the UI. Any running timer is then replaced by a new one that runs the
                // select-device task once after 1000 ms. Cancelling first keeps only one pending
                // timer.
                if (deviceConnectionType != deviceConnectionType2) {
                    dncTransmissionActivity.runOnUiThread(new DeferredAction(dncTransmissionActivity, stringExtra, stringExtra2, 2));
                    Timer timer = dncTransmissionActivity.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    dncTransmissionActivity.timer = new Timer("selectDeviceTimer");
                    Timer timer2 = dncTransmissionActivity.timer;
                    timer2.schedule(new DncSelectDeviceTimerTask(dncTransmissionActivity, 0), 1000L);
                    return;
                }
                // With DeviceType.None, the screen is instead moved to WaitDevice on the UI
                // thread, and no timer is started.
                ConnectionState connectionState = ConnectionState.WaitDevice;
                dncTransmissionActivity.runOnUiThread(new TaskDispatcher(connectionState, 13, dncTransmissionActivity));
                return;
        }
    }
}
