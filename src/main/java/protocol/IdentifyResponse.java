package protocol;

/** Identify reply: firmware version, product code (chip family in bits 8-15) and feature flags. */
public final class IdentifyResponse {
    public final int firmwareVersion;
    public final int productCode;
    public final boolean dncSupported;
    public final boolean jsmEnabled;

    /** payload: version (2 bytes), product code (2 bytes), flags (bit 0 DNC, bit 1 JSM). */
    public IdentifyResponse(byte[] payload) {
        // Fields are big-endian; e.g. bytes 0x01 0x02 give 258. Missing bytes read 0, so a short
        // reply shows no features.
        this.firmwareVersion = Packets.u16(payload, 0);
        this.productCode = Packets.u16(payload, 2);
        int flags = Packets.u8(payload, 4);
        this.dncSupported = (flags & 1) != 0;
        this.jsmEnabled = (flags & 2) != 0;
    }
}
