package app.transmit;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovio.nctrans.DncTransmissionActivity;

import app.alvania.ui.CodeLineAdapter;
import app.data.CodeLineItem;

/**
 * DNC screen updates after a line went out: kind 10 dims the current line as sent, kind 11
 * scrolls the list so the current line sits in the middle.
 */
public final class DncReceiveRunnable implements Runnable {
    public final DncTransmissionActivity activity;
    public final int kind;

    public DncReceiveRunnable(DncTransmissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CodeLineAdapter adapter = this.activity.codeLineAdapter;
        if (adapter == null) {
            return;
        }
        // Both kinds act on the current selection. A negative index, or one left over after the
        // list shrank, makes this a no-op.
        int position = adapter.selectedIndex;
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        // Kind 10 clears checked on the selected line and returns. Any other kind falls through to
        // scrolling.
        if (this.kind == 10) {
            ((CodeLineItem) adapter.items.get(position)).checked = false;
            adapter.notifyItemChanged(position);
            return;
        }
        RecyclerView list = this.activity.rvCodeLine;
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        // The offset is half the list height, so a 1200px list puts the row's top at 600px. Other
        // layout managers are not scrolled.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, list.getHeight() / 2);
        }
    }
}
