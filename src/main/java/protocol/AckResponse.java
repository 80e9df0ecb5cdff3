package protocol;

/** Reply to 0x83 (serial parameters): status 0 is ok. */
public final class AckResponse {
    public final boolean ok;

    public AckResponse(byte[] payload) {
        // An empty payload reads as 0, so it counts as ok.
        this.ok = Packets.u8(payload, 0) == 0;
    }
}
