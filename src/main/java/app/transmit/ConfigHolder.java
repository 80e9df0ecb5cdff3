package app.transmit;

import com.dalnovio.nctrans.DncTransmissionActivity;

import app.alvania.ui.CodeLineAdapter;
import app.data.CodeLineItem;

/**
 * DNC screen updates posted by TransferEventHandler: kind 0 shows a link icon on the dashboard,
 * kind 1 marks the line whose block the session starts sending as the current one, the line before
 * it as sent (DncReceiveRunnable 10), and scrolls the list to it (DncReceiveRunnable 11).
 */
public final class ConfigHolder implements Runnable {
    public final DncTransmissionActivity activity;
    public final int value;
    public final int kind;

    public ConfigHolder(DncTransmissionActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 only updates the dashboard, and value is the icon passed to setDeviceStatusIcon.
        if (this.kind == 0) {
            this.activity.dashboard.setDeviceStatusIcon(this.value);
            this.activity.dashboard.setShowDeviceStatus(true);
            this.activity.dashboard.setShowLoading(false);
            return;
        }
        CodeLineAdapter adapter = this.activity.codeLineAdapter;
        // An index that is negative or past the end of the list is dropped, and the current
        // selection is left as it is.
        if (adapter == null || this.value < 0 || this.value >= adapter.items.size()) {
            return;
        }
        int previous = adapter.selectedIndex;
        // If nothing was selected, or the same line is sent again, the unhighlight step is
        // skipped.
        if (previous >= 0 && previous < adapter.items.size() && previous != this.value) {
            // The sender moves on only after a whole block, so the line before has gone out.
            if (previous < this.value) {
                // This must run before selectedIndex changes, because kind 10 dims the line at
                // selectedIndex, which is still previous here.
                new DncReceiveRunnable(this.activity, 10).run();
            }
            ((CodeLineItem) adapter.items.get(previous)).highlighted = false;
            adapter.notifyItemChanged(previous);
        }
        ((CodeLineItem) adapter.items.get(this.value)).highlighted = true;
        adapter.selectedIndex = this.value;
        adapter.notifyItemChanged(this.value);
        // This runs after selectedIndex is updated, so the scroll centres the new line and not the
        // old one.
        new DncReceiveRunnable(this.activity, 11).run();
    }
}
