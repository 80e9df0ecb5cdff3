package app.bluetooth;

import device.control.DeviceEventHandler;

import model.DeviceType;

/**
 * Common contract for the transports (USB serial, Bluetooth classic, Bluetooth LE); getDeviceType
 * names the transport.
 */
public interface DeviceLink {
    void connect();

    /**
     * flush asks for buffered bytes to go out now. BleConnection ignores it.
     */
    void write(byte[] data, boolean flush);

    void close();

    DeviceType getDeviceType();

    String getDeviceName();

    /**
     * One listener receives incoming bytes; removeDataListener detaches the given one.
     */
    void setDataListener(DeviceEventHandler listener);

    void disconnect();

    void removeDataListener(DeviceEventHandler listener);
}
