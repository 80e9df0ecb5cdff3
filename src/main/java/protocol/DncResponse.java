package protocol;

/** Reply to 0x85 (output mode): status 0 ok, 1 retry, 2 rejected, other failed. */
public final class DncResponse {
    public final boolean ok;
    public final boolean retry;
    public final boolean rejected;

    public DncResponse(byte[] payload) {
        // An empty payload reads as status 0 and counts as ok; codes above 2 set none of the
        // flags.
        int status = Packets.u8(payload, 0);
        this.ok = status == 0;
        this.retry = status == 1;
        this.rejected = status == 2;
    }
}
