package app.bluetooth;

import device.control.DeviceEventHandler;

import model.DeviceType;

/**
 * Common contract for the transports; getConnectionState returns a DeviceType as declared.
 */
public interface BluetoothConnection {
    void connect();

    void write(byte[] data, boolean flush);

    void close();

    DeviceType getConnectionState();

    String getDeviceName();

    /**
     * One listener receives incoming bytes; removeDataListener detaches the given one.
     */
    void setDataListener(DeviceEventHandler listener);

    void disconnect();

    void removeDataListener(DeviceEventHandler listener);
}
