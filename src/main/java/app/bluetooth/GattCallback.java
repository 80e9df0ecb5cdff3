/*
 * Handles GATT events for one BleConnection and drives its setup in order. A connected link
 * requests an MTU of 512, and the MTU result starts service discovery. Discovery picks the notify
 * and write characteristics named by the connection's ServiceSpec list and then reports Connected.
 * A disconnect, a failed discovery or a missing characteristic closes the connection instead.
 * After setup, notifications from the chosen characteristic go to the connection's
 * DeviceEventHandler, and each write completion advances its write queue. Both sides share
 * notifyCharacteristic, writeCharacteristic, mtu and deviceName, which are written here.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import app.spec.ServiceSpec;

import device.control.DeviceEventHandler;

import model.ConnectionState;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import checks.NullChecks;

import permissions.BluetoothPermissions;

import kotlin.text.StringsKt;

public final class GattCallback extends BluetoothGattCallback {

    public final BleConnection connection;
    public GattCallback(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        NullChecks.checkNotNullParameter("gatt", gatt);
        NullChecks.checkNotNullParameter("characteristic", characteristic);
        BleConnection bleConnection = this.connection;
        // Only the selected notify characteristic is forwarded; changes on any other
        // characteristic, or with no handler set, are dropped.
        if (characteristic.equals(bleConnection.notifyCharacteristic)) {
            DeviceEventHandler deviceEventHandler = bleConnection.handler;
            if(deviceEventHandler != null){
                byte[] value = characteristic.getValue();
                NullChecks.checkNotNullExpressionValue("getValue(...)", value);
                deviceEventHandler.i(value);
            }
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Runs for every write whatever its status, so the queue advances even after a failed
        // write.
        this.connection.writeQueue.onWriteComplete();
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        NullChecks.checkNotNullParameter("gatt", gatt);
        BleConnection bleConnection = this.connection;
        // Without connect permission every state change is ignored, disconnects included.
        if (BluetoothPermissions.hasConnectPermission(bleConnection.context)) {
            if(newState == BluetoothProfile.STATE_DISCONNECTED){
                bleConnection.setState(ConnectionState.Disconnected);
                bleConnection.close();
            }
            if(newState == BluetoothProfile.STATE_CONNECTING){
                bleConnection.setState(ConnectionState.Connecting);
            }
            if(newState == BluetoothProfile.STATE_CONNECTED){
                // Connected is reported only later, from onServicesDiscovered, once the MTU
                // exchange and service discovery are done.
                gatt.requestMtu(512);
            }
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        BleConnection bleConnection = this.connection;
        // On success the stored size is mtu minus 4, with a floor of 23: 512 gives 508, while 20
        // gives 16 and is raised to 23. On failure mtu keeps its old value.
        if (status == BluetoothGatt.GATT_SUCCESS && (bleConnection.mtu = mtu - 4) < 23) {
            bleConnection.mtu = 23;
        }
        if (BluetoothPermissions.hasConnectPermission(bleConnection.context)) {
            if (gatt != null) {
                // Discovery starts whether or not the MTU request succeeded.
                gatt.discoverServices();
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        NullChecks.checkNotNullParameter("gatt", gatt);
        BleConnection bleConnection = this.connection;
        // Both are cleared first, so a rediscovery never keeps characteristics from an earlier
        // service list.
        bleConnection.notifyCharacteristic = null;
        bleConnection.writeCharacteristic = null;
        if(BluetoothPermissions.hasConnectPermission(bleConnection.context)){
            if(status != BluetoothGatt.GATT_SUCCESS){
                bleConnection.close();
                return;
            }
            List<BluetoothGattService> services = gatt.getServices();
            // When getServices returns null nothing further happens: the connection is neither
            // closed nor marked Connected.
            if(services != null){
                // Look up the notify and write characteristics named by the service specs until both are found
                outerLoop:
                for (BluetoothGattService service : services) {
                    // Every service is compared with each spec by parsed UUID, so spec strings
                    // must be valid UUID text or UUID.fromString throws.
                    Iterator iterator = bleConnection.specs.iterator();
                    while (iterator.hasNext()) {
                        ServiceSpec spec = (ServiceSpec) iterator.next();
                        if (NullChecks.areEqual(UUID.fromString(spec.serviceUuid), service.getUuid())) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                if (NullChecks.areEqual(UUID.fromString(spec.notifyUuid), characteristic.getUuid())) {
                                    bleConnection.notifyCharacteristic = characteristic;
                                    BluetoothGatt bluetoothGatt = bleConnection.bluetoothGatt;
                                    NullChecks.checkNotNull(bluetoothGatt);
                                    bluetoothGatt.setCharacteristicNotification(characteristic, true);
                                    // Notifications are enabled locally and then on the device, by
                                    // writing ENABLE_NOTIFICATION_VALUE to this descriptor when
                                    // the characteristic has it.
                                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                    if(descriptor != null){
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        gatt.writeDescriptor(descriptor);
                                    }
                                    // Without the break, a characteristic that matched notify is
                                    // still checked against writeUuid, so one characteristic can
                                    // serve as both.
                                    if (bleConnection.writeCharacteristic != null) {
                                        break;
                                    }
                                }
                                if (!NullChecks.areEqual(UUID.fromString(spec.writeUuid), characteristic.getUuid())) {
                                    continue;
                                }
                                bleConnection.writeCharacteristic = characteristic;
                                // The default write type waits for a response; some devices are
                                // switched to no-response below.
                                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                if (bleConnection.notifyCharacteristic != null) {
                                    break;
                                }
                            }
                        }
                        // The search stops as soon as both are set; until then a later match
                        // replaces an earlier one.
                        if (bleConnection.writeCharacteristic != null && bleConnection.notifyCharacteristic != null) break outerLoop;
                    }
                }

                if (bleConnection.writeCharacteristic != null && bleConnection.notifyCharacteristic != null) {
                    BluetoothDevice device = gatt.getDevice();
                    // A device with no name still reaches Connected but keeps its previous
                    // deviceName.
                    if (device.getName() != null) {
                        BluetoothDevice device2 = gatt.getDevice();
                        String name = device2.getName();
                        NullChecks.checkNotNullParameter("<set-?>", name);
                        bleConnection.deviceName = name;
                        BluetoothDevice device3 = gatt.getDevice();
                        String name2 = device3.getName();
                        NullChecks.checkNotNullExpressionValue("getName(...)", name2);
                        // The case-sensitive prefix test puts RS2BT40A devices on writes without
                        // response.
                        if (StringsKt.startsWith(name2, "RS2BT40A", false) && bleConnection.writeCharacteristic != null) {
                            bleConnection.writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        }
                    }
                    this.connection.setState(ConnectionState.Connected);
                } else {
                    // Missing either characteristic closes the connection without a state change
                    // here.
                    this.connection.close();
                }
            }
        }
    }

}
