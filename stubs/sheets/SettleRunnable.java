// Stands in for Material BottomSheetBehavior's SettleRunnable (a private class).
package sheets;

import androidx.customview.widget.ViewDragHelper;

/** Moves a bottom sheet on, frame by frame, until it rests in its target state. */
public final class SettleRunnable {
    public boolean posted;
    public Object behavior;
    public ViewDragHelper dragHelper;
    public int targetState;

    public void settleTo(int state) {
        targetState = state;
    }
}
