package device.sim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import androidx.preference.PreferenceManager;
import app.bluetooth.BleConnection;
import app.bluetooth.DeviceLink;
import app.bluetooth.DeviceConnection;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Test set-up shared by the tests that reach the machine tool stand-in over a shadowed classic
 * Bluetooth socket or a shadowed Bluetooth LE GATT.
 */
public final class PairedMachine {
    public static final String ADDRESS = "00:11:22:AA:BB:CC";

    /** Grants the Bluetooth permissions and saves a classic Bluetooth adapter with this name as the app's device. */
    public static void pair(Application app, String name) {
        // Granted up front so the app's runtime checks for these permissions pass.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        // commit writes at once rather than in the background, so the app reads these values as
        // soon as the test goes on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_key_connection_type", 101)
            .putString("pref_key_device_address", ADDRESS).putString("pref_key_device_name", name).commit();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Named like the saved device, so the adapter and the preferences agree.
        shadowOf(adapter.getRemoteDevice(ADDRESS)).setName(name);
    }

    /** The stand-in on the other end of a connected link's socket. */
    public static MachineTool on(DeviceLink link) {
        // Works only for a classic link whose channel is a BluetoothSocket; any other link fails
        // the casts.
        ShadowBluetoothSocket sh = shadowOf((BluetoothSocket) ((DeviceConnection) link).channel);
        // The output sink yields what the app sent; bytes written to the input feeder are what the
        // app reads.
        return new MachineTool(sh.getOutputStreamSink(), sh.getInputStreamFeeder());
    }

    /** As pair, but the adapter is a Bluetooth LE device saved as connection type 103. */
    public static void pairLe(Application app, String name) {
        pair(app, name);
        // A second commit replaces the 101 that pair saved.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_key_connection_type", 103).commit();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Marks the device as LE for code that checks the device type.
        shadowOf(adapter.getRemoteDevice(ADDRESS)).setType(BluetoothDevice.DEVICE_TYPE_LE);
    }

    /**
     * The adapter accepts the GATT connection the link opened and offers its UART service; the
     * stand-in on the far side gets what the app writes to the write characteristic and plays its
     * bytes to the app as notifications.
     */
    public static MachineTool onLe(DeviceLink link) {
        BluetoothGatt gatt = ((BleConnection) link).bluetoothGatt;
        ShadowBluetoothGatt sh = shadowOf(gatt);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 2902 is the standard client characteristic configuration descriptor, which a client
        // writes to turn notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        MachineTool machine = new MachineTool(new OutputStream() {
            // A single byte goes out as a one-byte notification.
            @Override public void write(int b) { write(new byte[]{(byte) b}, 0, 1); }
            @Override public void write(byte[] b, int off, int len) {
                // Copied so the notification keeps its bytes if the machine reuses its buffer.
                byte[] value = Arrays.copyOfRange(b, off, off + len);
                // Set before the callback so getValue on the characteristic agrees with the value
                // passed.
                notify.setValue(value);
                // Delivered on the writing thread, before write returns: one notification per
                // write call.
                sh.getGattCallback().onCharacteristicChanged(gatt, notify, value);
            }
        });
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
            // The machine gets the bytes when the app sets them on the characteristic, whether or
            // not the write then succeeds.
            @Override public boolean setValue(byte[] value) {
                machine.take(value);
                return super.setValue(value);
            }
        };
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        // The service and the notification permission are in place before the connection is
        // reported, so discovery started on connecting finds them.
        sh.addDiscoverableService(service);
        sh.allowCharacteristicNotification(notify);
        sh.notifyConnection(ADDRESS);
        return machine;
    }
}
