package app.data;

public final class SetupHeader extends InfoRow {

    public SetupHeader(String title) {
        // Mask 160 (128 + 32) sets textStyle to 225 and leaves rowType at 241, because bit 64 is
        // clear.
        super(null, null, title, null, null, 241, 0, 160);
    }
}
