package protocol;

/** Reads unsigned big-endian fields of a reply payload; missing bytes read as 0. */
final class Packets {
    private Packets() {
    }

    static int u8(byte[] payload, int index) {
        return index < payload.length ? payload[index] & 0xFF : 0;
    }

    static int u16(byte[] payload, int index) {
        return (u8(payload, index) << 8) | u8(payload, index + 1);
    }

    static int u32(byte[] payload, int index) {
        // Returns an int, so a value with bit 31 set is negative; callers mask with 0xFFFFFFFFL.
        return (u16(payload, index) << 16) | u16(payload, index + 2);
    }
}
