// Stands in for androidx.core AutoScrollHelper's scrolling state (its fields are not public; no public API reads them).
package scroll;

import android.view.View;
import android.widget.ListView;

/** The state of an auto-scroll of a list while a finger rests near its edge. */
public final class AutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public View target;
    public ListView listView;
    public final ScrollAnimation animation = new ScrollAnimation();

    public boolean canScroll() {
        return false;
    }
}
