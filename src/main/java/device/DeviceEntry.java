package device;

/** A device row: its name, the line shown under it, and the id its payload is stored under. */
public final class DeviceEntry implements DeviceItem {
    public final String name;
    public final String capacity;
    public final int id;

    public DeviceEntry(String name, String capacity, int id) {
        this.name = name;
        this.capacity = capacity;
        this.id = id;
    }

    @Override
    public int getType() {
        return 241;
    }
}
