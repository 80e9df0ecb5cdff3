package device;

/** A section header of the device list; detailRes, when set, is the help text behind its icon. */
public final class DeviceSection implements DeviceItem {
    public final int id;
    public final String title;
    public boolean scanning;
    public final Integer detailRes;

    public DeviceSection(int id, String title, boolean scanning, Integer detailRes) {
        this.id = id;
        this.title = title;
        this.scanning = scanning;
        this.detailRes = detailRes;
    }

    @Override
    public int getType() {
        return 240;
    }
}
