package device.sim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import androidx.preference.PreferenceManager;
import app.bluetooth.BluetoothConnection;
import app.bluetooth.DeviceConnection;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** Test set-up shared by the tests that reach the machine tool stand-in over a shadowed classic Bluetooth socket. */
public final class PairedMachine {
    public static final String ADDRESS = "00:11:22:AA:BB:CC";

    /** Grants the Bluetooth permissions and saves a classic Bluetooth adapter with this name as the app's device. */
    public static void pair(Application app, String name) {
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_key_connection_type", 101)
            .putString("pref_key_device_address", ADDRESS).putString("pref_key_device_name", name).commit();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter.getRemoteDevice(ADDRESS)).setName(name);
    }

    /** The stand-in on the other end of a connected link's socket. */
    public static MachineTool on(BluetoothConnection link) {
        ShadowBluetoothSocket sh = shadowOf((BluetoothSocket) ((DeviceConnection) link).channel);
        return new MachineTool(sh.getOutputStreamSink(), sh.getInputStreamFeeder());
    }
}
