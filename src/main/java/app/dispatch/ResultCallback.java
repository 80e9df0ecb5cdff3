/*
 * Handles the device list's result for AlvaNiaActivity: the chosen device is decoded and saved,
 * then given a new receiving ConnectionSession that connects after a delay.
 */
package app.dispatch;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.dalnovio.nctrans.AlvaNiaActivity;

import java.util.Timer;

import activityresult.ActivityResultListener;
import app.transmit.DashboardTimerTask;
import device.control.ConnectionSession;
import model.ConnectionState;
import model.DeviceType;
import model.SendMode;

/**
 * Activity results. Kind 18: the compare screen got a device from the device list; it is saved,
 * a new receiving session replaces the old one and connects after 600 ms.
 */
public final class ResultCallback implements ActivityResultListener {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        AlvaNiaActivity activity = (AlvaNiaActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        Intent data = result.getData();
        // Only result code 0 carrying an EXTRA_DATA string is handled; any other result leaves the
        // current session untouched.
        if (result.getResultCode() != 0 || data == null || data.getStringExtra("EXTRA_DATA") == null) {
            return;
        }
        long code = data.getLongExtra("EXTRA_TYPE", 0L);
        // EXTRA_TYPE 160, 161 and 162 select USB, classic and LE; any other code, for example 0
        // when the extra is missing, gives None.
        DeviceType type = code == 160 ? DeviceType.USBToRS232 : code == 161 ? DeviceType.BluetoothClassic
                : code == 162 ? DeviceType.BluetoothLowEnergy : DeviceType.None;
        String name = data.getStringExtra("EXTRA_NAME");
        // The previous session is stopped and released before its replacement is created.
        if (activity.transferController != null) {
            activity.transferController.stop();
            activity.transferController.release();
        }
        activity.transferController = new ConnectionSession(activity, SendMode.Receiving, activity.connectionHelper);
        activity.configs.saveDevice(type, data.getStringExtra("EXTRA_DATA"), name != null ? name : "");
        activity.transferState = type;
        if (type == DeviceType.None) {
            // With type None no connect is scheduled; a TaskDispatcher carrying WaitDevice runs on
            // the UI thread instead.
            activity.runOnUiThread(new TaskDispatcher(ConnectionState.WaitDevice, 11, activity));
            return;
        }
        new Timer().schedule(new DashboardTimerTask(activity, 1), 600);
    }
}
