/*
 * Dialog button handler that shuts down AlvaNiaActivity's receive and transfer work and closes the
 * screen. Both switch branches do the same sequence: stop the receive session, stop and then
 * release the transfer controller if one exists, clear that field, and finish the activity. The
 * mode therefore has no effect on behaviour.
 */
package app.transmit;

import android.content.DialogInterface;

import com.dalnovio.nctrans.AlvaNiaActivity;

import device.control.ConnectionSession;
import kotlin.jvm.internal.Intrinsics;
import receive.ReceiveSession;

public final class AlvaNiaCloseListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AlvaNiaActivity activity;

    public AlvaNiaCloseListener(AlvaNiaActivity alvaNiaActivity, int mode) {
        this.mode = mode;
        this.activity = alvaNiaActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                AlvaNiaActivity alvaNiaActivity = this.activity;
                ReceiveSession receiveSession = alvaNiaActivity.resolver;
                if (receiveSession == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resolver");
                    throw null;
                }
                // The receive session is stopped first and must be initialised; if it is not, the
                // lateinit exception is thrown before the controller is touched and the activity
                // stays open.
                receiveSession.stop();
                ConnectionSession transmissionController = alvaNiaActivity.transferController;
                if (transmissionController != null) {
                    // stop is called before release, so the controller is halted before its
                    // resources are freed; each call re-reads the field and skips the step when it
                    // is null.
                    transmissionController.stop();
                }
                ConnectionSession transmissionController2 = alvaNiaActivity.transferController;
                if (transmissionController2 != null) {
                    transmissionController2.release();
                }
                // Clearing the field makes the null checks in the activity's other listeners, such
                // as AlvaNiaClickListener mode 0, treat the controller as gone.
                alvaNiaActivity.transferController = null;
                alvaNiaActivity.finish();
                return;
            // The same shutdown as mode 0, so every mode value closes the screen in the same way.
            default:
                AlvaNiaActivity alvaNiaActivity2 = this.activity;
                ReceiveSession receiveSession2 = alvaNiaActivity2.resolver;
                if (receiveSession2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resolver");
                    throw null;
                }
                receiveSession2.stop();
                ConnectionSession transmissionController3 = alvaNiaActivity2.transferController;
                if (transmissionController3 != null) {
                    transmissionController3.stop();
                }
                ConnectionSession transmissionController4 = alvaNiaActivity2.transferController;
                if (transmissionController4 != null) {
                    transmissionController4.release();
                }
                alvaNiaActivity2.transferController = null;
                alvaNiaActivity2.finish();
                return;
        }
    }
}
