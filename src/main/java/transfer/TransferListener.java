package transfer;

import model.ConnectionState;
import model.LinkState;
import model.SendState;

/** What a session reports to its screen. */
public abstract class TransferListener {
    /**
     * Every callback is abstract, so each screen must implement all of them, even the ones it
     * ignores.
     */
    public abstract void onStatusChanged(ConnectionState status);

    public abstract void onLinkStateChanged(LinkState state);

    /**
     * Mode changes are reported separately from link state changes.
     */
    public abstract void onModeChanged(SendState state);

    public abstract void onDataReceived(byte[] data);

    /** A block was sent: its byte count and whether it finished the job. */
    public abstract void onRefresh(int sent, boolean finished);

    public abstract void onTransferProgress(int sent);

    /** DNC: fewer than 100 blocks are queued, more lines are wanted. */
    public abstract void onFinished();

    /** A block starts; label is its line index. */
    public abstract void onCounterChanged(int label);
}
