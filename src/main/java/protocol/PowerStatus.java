/*
 * Decodes the power reply into booleans from the flag byte and a level from the next byte. A
 * payload shorter than two bytes leaves the missing fields false or 0, because Packets reads
 * absent bytes as 0.
 */
package protocol;

/** Reply to 0x8D: flags (bit 0 available, 1 external supply, 2 power connected, 3 level valid, 4 charging), level %. */
public final class PowerStatus {
    public final boolean available;
    public final boolean externalSupply;
    public final boolean powerConnected;
    public final boolean hasLevel;
    public final int level;
    public final boolean charging;
    public final boolean external;
    public final boolean plugged;
    public final int percent;

    public PowerStatus(byte[] payload) {
        int flags = Packets.u8(payload, 0);
        this.available = (flags & 1) != 0;
        this.externalSupply = (flags & 2) != 0;
        this.powerConnected = (flags & 4) != 0;
        this.hasLevel = (flags & 8) != 0;
        this.charging = (flags & 16) != 0;
        // level is read even when hasLevel is false. For example, payload {0x19, 80} gives
        // available, level valid and charging, with level 80.
        this.level = Packets.u8(payload, 1);
        // external, plugged and percent copy externalSupply, powerConnected and level, so each
        // pair always holds the same value.
        this.external = externalSupply;
        this.plugged = powerConnected;
        this.percent = level;
    }
}
