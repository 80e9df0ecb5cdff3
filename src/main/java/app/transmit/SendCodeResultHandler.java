/*
 * Handles activity results for the send-code screen, with the mode given at construction. Mode 0
 * ignores the result and only stops the current sender session. Mode 1 takes a file pick: it marks
 * files as not loaded, may clear the file list, and resolves the picked paths through the named
 * storage driver. Any other mode takes a device pick: it replaces the sender session and saves the
 * device choice. It then either starts a short select-device timer or moves the screen to the
 * wait-device state.
 */
package app.transmit;

import android.content.Intent;

import app.alvania.ui.SendFileAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.SendCodeActivity;
import config.AppConfig;
import app.dispatch.TaskDispatcher;
import handlers.FileLoadCallback;
import kotlin.collections.CollectionsKt;
import model.ConnectionState;
import model.DeviceType;
import model.SendMode;
import androidx.activity.result.ActivityResult;
import result.ResultListener;
import app.storage.DeferredAction;
import app.storage.StorageDriverCache;
import app.storage.StorageDriver;
import device.control.ConnectionSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;

public final class SendCodeResultHandler implements ResultListener {
    public final int mode;
    public final SendCodeActivity activity;

    public SendCodeResultHandler(SendCodeActivity sendCodeActivity, int mode) {
        this.mode = mode;
        this.activity = sendCodeActivity;
    }

    @Override // result.ResultListener
    public final void onResult(Object arg) {
        final DeviceType deviceConnectionType;
        int mode = this.mode;
        SendCodeActivity sendCodeActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) arg;
        switch (mode) {
            case 0:
                ConnectionSession transmissionController = sendCodeActivity.sender;
                // Unlike the device branch, the session is only stopped here; it is not closed or
                // cleared.
                if (transmissionController != null) {
                    transmissionController.stop();
                    return;
                }
                return;
            case 1:
                int flags = SendCodeActivity.sendFlags;
                int resultCode = activityResult.getResultCode();
                if (resultCode == 0) {
                    return;
                }
                Intent intent = activityResult.getData();
                // Only result codes 2 and 3 that carry data go on; any other nonzero code also
                // returns without changing the screen.
                if (intent == null || (resultCode != 2 && resultCode != 3)) {
                    return;
                }
                // The loaded flag is cleared and init task 0 is posted before the driver lookup,
                // so both happen even when the lookup below fails.
                sendCodeActivity.filesLoaded = false;
                sendCodeActivity.runOnUiThread(new SendCodeInitTask(sendCodeActivity, 0));
                // Code 3 also empties the adapter's items first, while code 2 keeps them.
                if (resultCode == 3) {
                    SendFileAdapter deviceListAdapter = sendCodeActivity.fileAdapter;
                    if (deviceListAdapter != null) {
                        deviceListAdapter.items = new ArrayList();
                        deviceListAdapter.notifyDataSetChanged();
                    }
                }
                String[] stringArrayExtra = intent.getStringArrayExtra("file-list");
                String driverId = intent.getStringExtra("driver_id");
                if (driverId == null) {
                    driverId = "";
                }
                LinkedHashMap drivers = StorageDriverCache.drivers;
                StorageDriver driverById = app.core.StorageDrivers.forId(sendCodeActivity, driverId);
                // A missing path list or an unknown driver posts init task 1 instead of reading.
                // An empty path list still goes on to resolveUris.
                if (stringArrayExtra == null || driverById == null) {
                    sendCodeActivity.runOnUiThread(new SendCodeInitTask(sendCodeActivity, 1));
                    return;
                } else {
                    // resolveUris gets a new list built from the paths, two empty lists to fill,
                    // and a FileLoadCallback with code 4.
                    sendCodeActivity.resolveUris(driverById, CollectionsKt.arrayListOf(stringArrayExtra), new ArrayList(), new ArrayList(), new FileLoadCallback(4, sendCodeActivity));
                    return;
                }
            default:
                int flags2 = SendCodeActivity.sendFlags;
                // This mode goes on only for result code 0, the reverse of mode 1.
                if (activityResult.getResultCode() != 0) {
                    return;
                }
                Intent intent2 = activityResult.getData();
                Long valueOf = intent2 != null ? Long.valueOf(intent2.getLongExtra("EXTRA_TYPE", 0L)) : null;
                if (valueOf != null && valueOf.longValue() == 0) {
                    return;
                }
                DeviceType deviceConnectionType2 = DeviceType.None;
                // 160, 161 and 162 select USBToRS232, BluetoothClassic and BluetoothLowEnergy; any
                // other value, or a missing intent, leaves DeviceType.None.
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
                String stringExtra2 = intent2 != null ? intent2.getStringExtra("EXTRA_DATA") : null;
                // Missing EXTRA_DATA, which includes a missing intent, returns before the session
                // is replaced.
                if (stringExtra2 == null) {
                    return;
                }
                // The old sender is stopped and closed before a new Sending session, built on the
                // screen's device listener, takes its place.
                ConnectionSession transmissionController2 = sendCodeActivity.sender;
                if (transmissionController2 != null) {
                    transmissionController2.stop();
                }
                ConnectionSession transmissionController3 = sendCodeActivity.sender;
                if (transmissionController3 != null) {
                    transmissionController3.close();
                }
                sendCodeActivity.sender = new ConnectionSession(sendCodeActivity, SendMode.Sending, sendCodeActivity.deviceListener);
                AppConfig appConfigs = sendCodeActivity.configs;
                // configs is late-initialized and throws if it is read before being set.
                if (appConfigs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("configs");
                    throw null;
                }
                appConfigs.saveConfig(deviceConnectionType, stringExtra2, stringExtra);
                sendCodeActivity.transmitStatus = deviceConnectionType;
                // For a real device, a deferred action with code 5 carrying the name and data is
                // posted. Any previous poll timer is cancelled, and SelectDeviceTimerTask mode 0
                // is scheduled to run once after 600 ms.
                if (deviceConnectionType != deviceConnectionType2) {
                    sendCodeActivity.runOnUiThread(new DeferredAction(sendCodeActivity, stringExtra, stringExtra2, 5));
                    Timer timer = sendCodeActivity.pollTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    sendCodeActivity.pollTimer = new Timer("selectDeviceTimer");
                    Timer timer2 = sendCodeActivity.pollTimer;
                    timer2.schedule(new SelectDeviceTimerTask(sendCodeActivity, 0), 600L);
                    return;
                }
                // With DeviceType.None, the punching state becomes WaitDevice and is dispatched to
                // the UI with code 26; no timer is started.
                sendCodeActivity.punchingState = ConnectionState.WaitDevice;
                sendCodeActivity.runOnUiThread(new TaskDispatcher(sendCodeActivity.punchingState, 26, sendCodeActivity));
                return;
        }
    }
}
