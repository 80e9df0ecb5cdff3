/*
 * Sends and receives serial bytes over a Bluetooth LE GATT link to one device address. connect()
 * drops any earlier GATT handle, reports Connecting and opens a new one with a GattCallback bound
 * to this object. write() hands the bytes to WriteQueue, which sends them as mtu-sized
 * characteristic writes one after another. close() clears the handle and both characteristics
 * before closing, so a write in progress stops at its next chunk. Every state change passes
 * through setState, which calls the listener only when the state really changes.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import app.spec.ServiceSpec;

import device.control.DeviceEventHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import model.ConnectionState;
import model.DeviceType;

/** Serial transport over Bluetooth LE: a GATT serial service with a notify and a write characteristic. */
public final class BleConnection implements DeviceLink {
    /** Writes one characteristic value at a time, each after the previous write completed. */
    public final class WriteQueue {
        /**
         * One permit, taken before each chunk and given back by onWriteComplete, so each chunk
         * normally waits for the previous write to complete.
         */
        private final Semaphore ready = new Semaphore(1);

        final void write(byte[] data) throws InterruptedException {
            // Splits data into mtu-sized chunks: with mtu 20, a 45-byte message goes out as 20, 20
            // and 5 bytes, and an empty array sends nothing.
            for (int start = 0; start < data.length; start += mtu) {
                // The fields are read again for each chunk, so a close() between chunks ends the
                // loop.
                BluetoothGattCharacteristic characteristic = writeCharacteristic;
                BluetoothGatt gatt = bluetoothGatt;
                if (characteristic == null || gatt == null) {
                    return;
                }
                // Waits up to one second for the previous completion; after that second the chunk
                // is sent even if no permit came.
                ready.tryAcquire(1, TimeUnit.SECONDS);
                characteristic.setValue(Arrays.copyOfRange(data, start, Math.min(data.length, start + mtu)));
                // A refused write gets no completion, so the permit is returned here rather than
                // making the next chunk wait out the second.
                if (!gatt.writeCharacteristic(characteristic)) {
                    ready.release();
                }
            }
        }

        public final void onWriteComplete() {
            ready.release();
        }
    }

    /** The Nordic UART Service (the adapter's BLE module is a Nordic chip). */
    public final List<ServiceSpec> specs = Collections.singletonList(new ServiceSpec(
            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400003-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
    public final Context context;
    public final WriteQueue writeQueue = new WriteQueue();
    private final String address;
    private final Function1 stateListener;
    public BluetoothGatt bluetoothGatt;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
    public DeviceEventHandler handler;
    /**
     * Chunk size in bytes used by WriteQueue.
     */
    public int mtu = 20;
    public String deviceName = "";
    public ConnectionState state = ConnectionState.None;

    public BleConnection(Context context, String address, Function1 stateListener) {
        this.context = context;
        this.address = address;
        this.stateListener = stateListener;
    }

    @Override
    public final void connect() {
        // Releases any earlier GATT handle first, so one connection object keeps at most one
        // handle open.
        close();
        try {
            BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(address);
            setState(ConnectionState.Connecting);
            GattCallback callback = new GattCallback(this);
            // From API 23 the LE transport is requested explicitly; autoConnect is false in both
            // calls.
            bluetoothGatt = Build.VERSION.SDK_INT >= 23 ? device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE) : device.connectGatt(context, false, callback);
        } catch (RuntimeException e) {
            e.printStackTrace();
            setState(ConnectionState.Disconnected);
        }
    }

    @Override
    public final void write(byte[] data, boolean flush) {
        try {
            writeQueue.write(data);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void close() {
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        notifyCharacteristic = null;
        writeCharacteristic = null;
        if (gatt != null) {
            try {
                gatt.close();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Only a link that was up or coming up is reported Disconnected; None stays None.
        if (state == ConnectionState.Connected || state == ConnectionState.Connecting) {
            setState(ConnectionState.Disconnected);
        }
    }

    @Override
    public final void disconnect() {
        close();
    }

    public final synchronized void setState(ConnectionState newState) {
        if (state != newState) {
            state = newState;
            stateListener.invoke(newState);
        }
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.BluetoothLowEnergy;
    }

    @Override
    public final String getDeviceName() {
        return deviceName;
    }

    @Override
    public final void setDataListener(DeviceEventHandler listener) {
        handler = listener;
    }

    @Override
    public final void removeDataListener(DeviceEventHandler listener) {
        if (handler == listener) {
            handler = null;
        }
    }
}
