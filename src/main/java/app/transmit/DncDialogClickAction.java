/*
 * Reacts to a dialog click on a DNC transmission screen according to the mode given at
 * construction. Mode 0 stops and closes any transfer session, clears it and closes the screen.
 * Mode 1 pauses a running transfer and refreshes the buttons. Any other mode asks the screen to
 * reset the transfer.
 */
package app.transmit;

import android.content.DialogInterface;

import com.dalnovio.nctrans.DncTransmissionActivity;
import model.SendState;
import device.control.ConnectionSession;

public final class DncDialogClickAction implements DialogInterface.OnClickListener {
    public final int mode;
    public final DncTransmissionActivity activity;

    public DncDialogClickAction(DncTransmissionActivity dncTransmissionActivity, int mode) {
        this.mode = mode;
        this.activity = dncTransmissionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DncTransmissionActivity dncTransmissionActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Stop comes before close, and each is skipped when no session exists; clearing
                // the field afterwards leaves later code with no session.
                ConnectionSession transmissionController = dncTransmissionActivity.transferTask;
                if (transmissionController != null) {
                    transmissionController.stop();
                }
                ConnectionSession transmissionController2 = dncTransmissionActivity.transferTask;
                if (transmissionController2 != null) {
                    transmissionController2.close();
                }
                dncTransmissionActivity.transferTask = null;
                dncTransmissionActivity.finish();
                return;
            case 1:
                int flags = DncTransmissionActivity.dncFlags;
                dncTransmissionActivity.getClass();
                TransmitState transmitState = TransmitState.Pause;
                // Pausing happens only from the Start state, and in any other state the click does
                // nothing. Both send-mode branches call pause on the same session, so the send
                // mode does not change the result here.
                if (dncTransmissionActivity.state == TransmitState.Start) {
                    if (dncTransmissionActivity.sendMode == SendState.Sending) {
                        ConnectionSession transmissionController3 = dncTransmissionActivity.transferTask;
                        if (transmissionController3 != null) {
                            transmissionController3.pause();
                        }
                    } else {
                        ConnectionSession transmissionController4 = dncTransmissionActivity.transferTask;
                        if (transmissionController4 != null) {
                            transmissionController4.pause();
                        }
                    }
                    // The state becomes Pause even when the session is null, and the buttons are
                    // then refreshed to match it.
                    dncTransmissionActivity.state = transmitState;
                    dncTransmissionActivity.updateButtons();
                }
                return;
            default:
                int flags2 = DncTransmissionActivity.dncFlags;
                dncTransmissionActivity.resetTransfer();
                return;
        }
    }
}
