package protocol;

import model.PowerSource;

/** The adapter module as identified: API version major.minor, whether it takes external power, its power source. */
public final class ModuleInfo {
    public final int major;
    public final int minor;
    public final boolean externalPowerCapable;
    private final PowerSource powerSource;

    /** payload: the identify reply's (version, product code, flags (bit 2 external power), power source). */
    public ModuleInfo(byte[] payload) {
        // Major and minor are the high and low bytes of the identify version.
        this.major = Packets.u8(payload, 0);
        this.minor = Packets.u8(payload, 1);
        this.externalPowerCapable = (Packets.u8(payload, 4) & 4) != 0;
        PowerSource[] sources = PowerSource.values();
        // Source codes of 3 or more all map to Other instead of overflowing the array.
        this.powerSource = sources[Math.min(Packets.u8(payload, 5), sources.length - 1)];
    }

    public final PowerSource powerState() {
        return powerSource;
    }
}
