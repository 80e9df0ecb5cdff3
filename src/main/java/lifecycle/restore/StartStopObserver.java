/*
 * A lifecycle observer that sets the controller's allowingEvents to true on ON_START and to false
 * on ON_STOP, and leaves it unchanged for every other event.
 */
package lifecycle.restore;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateController controller;

    public StartStopObserver(final SavedStateController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner lifecycleOwner, final Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.controller.allowingEvents = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.controller.allowingEvents = false;
        }
    }
}
