package device;

/** A row of the device list: 240 is a section header, 241 a device. */
public interface DeviceItem {
    int getType();
}
