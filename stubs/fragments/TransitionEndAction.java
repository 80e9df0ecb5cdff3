// Stands in for androidx.fragment DefaultSpecialEffectsController's animation end action (an anonymous class).
package fragments;

import android.view.View;
import android.view.ViewGroup;

/** Ends a view's transition in its container and then reports the effect complete. */
public final class TransitionEndAction {
    public interface Signal {
        void complete();
    }

    public ViewGroup container;
    public View view;
    public Signal signal;
}
