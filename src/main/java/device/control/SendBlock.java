package device.control;

/** One block queued for the sender: its bytes, its label (line index) and whether it ends a job. */
public final class SendBlock {
    public final byte[] data;
    public final int label;
    /**
     * True only for the block whose write() call passed last.
     */
    public final boolean last;

    public SendBlock(byte[] data, int label, boolean last) {
        this.data = data;
        this.label = label;
        this.last = last;
    }
}
