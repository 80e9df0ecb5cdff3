package app.spec;

/** A GATT serial service: its UUID and those of its notify (device to app) and write characteristics. */
public final class ServiceSpec {
    /**
     * The UUIDs are kept as strings; nothing here checks their format.
     */
    public final String serviceUuid;
    public final String notifyUuid;
    public final String writeUuid;

    public ServiceSpec(String serviceUuid, String notifyUuid, String writeUuid) {
        this.serviceUuid = serviceUuid;
        this.notifyUuid = notifyUuid;
        this.writeUuid = writeUuid;
    }
}
