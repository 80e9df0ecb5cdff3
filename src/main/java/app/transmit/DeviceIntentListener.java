/*
 * Handles results returned from launched activities. Kind 0 only sets isRunning back to true. Any
 * other kind reads the device picker's result. It maps the EXTRA_TYPE code to a DeviceType,
 * replaces the activity's ConnectionSession, and saves the device in AppConfig. A real device then
 * gets a UI update and a timer task 600 ms later. A result with no usable type is reported as
 * ConnectionState.WaitDevice instead. A missing EXTRA_DATA, a type code of 0 or any result code
 * other than 0 ends the call with nothing changed.
 */
package app.transmit;

import android.content.Intent;

import com.dalnovio.nctrans.JsmDncTransActivity;

import java.util.Timer;

import app.dispatch.TaskDispatcher;
import app.storage.DeferredAction;
import config.AppConfig;
import device.control.ConnectionSession;
import model.ConnectionState;
import model.DeviceType;
import model.SendMode;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceIntentListener implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final JsmDncTransActivity activity;

    public DeviceIntentListener(JsmDncTransActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        JsmDncTransActivity jsmDncTransActivity = this.activity;
        // i stays 0 and is later passed as the kind of the scheduled JsmDncTransTimerTask.
        int i = 0;
        switch (this.kind) {
            case 0:
                jsmDncTransActivity.isRunning = true;
                return;
            default:
                // Only result code 0 is acted on, and every other code returns at once.
                if (result.getResultCode() == 0) {
                    Intent intent = result.getData();
                    // With no intent, valueOf is null, so the check below does not stop it, and
                    // the type falls through to DeviceType.None. An explicit code of 0 ends the
                    // call.
                    Long valueOf = intent != null ? Long.valueOf(intent.getLongExtra("EXTRA_TYPE", 0L)) : null;
                    if (valueOf == null || valueOf.longValue() != 0) {
                        // Map the selected device type code to a connection type
                        DeviceType noDevice = DeviceType.None;
                        DeviceType deviceType;
                        // Maps 160 to USBToRS232, 161 to BluetoothClassic and 162 to
                        // BluetoothLowEnergy. Any other code, or null, gives DeviceType.None. For
                        // example, 161 fails the first test, passes the second and becomes
                        // BluetoothClassic.
                        if (valueOf == null || valueOf.longValue() != 160) {
                            if (valueOf == null || valueOf.longValue() != 161) {
                                if (valueOf == null || valueOf.longValue() != 162) {
                                    deviceType = noDevice;
                                } else {
                                    deviceType = DeviceType.BluetoothLowEnergy;
                                }
                            } else {
                                deviceType = DeviceType.BluetoothClassic;
                            }
                        } else {
                            deviceType = DeviceType.USBToRS232;
                        }
                        // A missing name becomes an empty string, so the saved name and the
                        // deferred UI action never receive null.
                        String stringExtra = intent != null ? intent.getStringExtra("EXTRA_NAME") : null;
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        String stringExtra2 = intent != null ? intent.getStringExtra("EXTRA_DATA") : null;
                        // EXTRA_DATA is required. Without it, the current session and the saved
                        // device stay as they were.
                        if (stringExtra2 != null) {
                            ConnectionSession session = jsmDncTransActivity.deviceConnection;
                            if (session != null) {
                                // The old session is disconnected and released before the field is
                                // overwritten, because after the reassignment this code keeps no
                                // reference to it.
                                session.disconnect();
                            }
                            ConnectionSession session2 = jsmDncTransActivity.deviceConnection;
                            if (session2 != null) {
                                session2.release();
                            }
                            jsmDncTransActivity.deviceConnection = new ConnectionSession(jsmDncTransActivity, SendMode.Sending, jsmDncTransActivity.connectionListener);
                            AppConfig appConfigs = jsmDncTransActivity.configs;
                            if (appConfigs != null) {
                                // The device is saved and stored as connectionType even when its
                                // type is None.
                                appConfigs.saveDevice(deviceType, stringExtra2, stringExtra);
                                jsmDncTransActivity.connectionType = deviceType;
                                if (deviceType != noDevice) {
                                    jsmDncTransActivity.runOnUiThread(new DeferredAction(jsmDncTransActivity, stringExtra, stringExtra2, 3));
                                    // Any earlier timer is cancelled so that only one delayed task
                                    // is pending at a time. The new timer runs
                                    // JsmDncTransTimerTask kind 0 once, 600 ms from now, and is
                                    // kept in updateTimer so the next selection can cancel it.
                                    Timer timer = jsmDncTransActivity.updateTimer;
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    Timer timer2 = new Timer("selectDeviceTimer");
                                    timer2.schedule(new JsmDncTransTimerTask(jsmDncTransActivity, i), 600L);
                                    jsmDncTransActivity.updateTimer = timer2;
                                    return;
                                }
                                // With no recognized type, no timer is scheduled. TaskDispatcher
                                // code 17 receives WaitDevice on the UI thread instead.
                                ConnectionState connectionState = ConnectionState.WaitDevice;
                                TaskDispatcher taskDispatcher = new TaskDispatcher(connectionState, 17, jsmDncTransActivity);
                                jsmDncTransActivity.runOnUiThread(taskDispatcher);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("configs");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
