package protocol;

/** Reply to 0x82: flags (bit 0 connected, 1 invalid, 2 unverified), file capacity, line capacity, file size (4 bytes each). */
public final class FileInfo {
    public final boolean connected;
    public final boolean invalid;
    public final boolean unverified;
    public final long fileCapacity;
    public final int lineCapacity;
    public final long fileSize;

    public FileInfo(byte[] payload) {
        // Fields sit at offsets 1, 5 and 9; a short reply reads the missing ones as 0.
        int flags = Packets.u8(payload, 0);
        this.connected = (flags & 1) != 0;
        this.invalid = (flags & 2) != 0;
        this.unverified = (flags & 4) != 0;
        // Masked to long so values with bit 31 set stay positive; e.g. 0xFFFFFFFF gives
        // 4294967295.
        this.fileCapacity = Packets.u32(payload, 1) & 0xFFFFFFFFL;
        this.lineCapacity = Packets.u32(payload, 5);
        this.fileSize = Packets.u32(payload, 9) & 0xFFFFFFFFL;
    }
}
