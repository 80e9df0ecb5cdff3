package recycler;

import android.animation.ValueAnimator;

/**
 * The show/hide animation state of recyclerview's fast scroller (package-private there), as
 * UiDispatchTask kind 2 reads it: state 1 showing, 2 shown, 3 hiding.
 */
public final class ListItemAnimation {
    /**
     * Starts at 0, which is none of the three listed states.
     */
    public int state;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
