package model;

/** Link type of a device; ordinal 0 USB, 1-2 Bluetooth, 3 none (icon switches rely on it). */
public enum DeviceType {
    /**
     * Add new types after None so the icon ordinals stay put.
     */
    USBToRS232,
    BluetoothLowEnergy,
    BluetoothClassic,
    None
}
