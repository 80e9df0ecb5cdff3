package lifecycle.restore;

import androidx.lifecycle.m_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.u_2;

/**
 * Lifecycle observer that turns the controller's event gate on at ON_START and off at ON_STOP; all
 * other events leave it unchanged.
 */
public final class StartStopObserver implements s_2 {
    public final SavedStateController controller;

    public StartStopObserver(final SavedStateController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void a(final u_2 lifecycleOwner, final m_2 event) {
        if (event == m_2.ON_START) {
            this.controller.allowingEvents = true;
        } else if (event == m_2.ON_STOP) {
            this.controller.allowingEvents = false;
        }
    }
}
