/*
 * Click handler for the receive screen, where the variant picks the action. Variant 0 stops the
 * transfer, 1 offers a list of receive options, 2 selects a device, 3 picks a save directory, and
 * any other variant calls openAlvaNia. Variant 1 and the default path first check
 * isWithinCooldown; while it returns true, they show a notice instead of acting.
 */
package app.transmit;

import android.view.View;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import alerts.AlertDialogBuilder;
import com.dalnovio.nctrans.R;

public final class ReceiveCodeClickListener implements View.OnClickListener {
    public final int variant;
    public final ReceiveCodeActivity activity;

    public ReceiveCodeClickListener(ReceiveCodeActivity receiveCodeActivity, int variant) {
        this.variant = variant;
        this.activity = receiveCodeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.variant) {
            case 0:
                receiveCodeActivity.stopTransfer();
                return;
            case 1:
                // The options list opens only when the cooldown check returns false; otherwise the
                // notice below is shown.
                if (!receiveCodeActivity.isWithinCooldown()) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(receiveCodeActivity);
                    alertDialogBuilder.setTitle(R.string.title_receive_options);
                    ReceiveDialogClickListener optionListener = new ReceiveDialogClickListener(receiveCodeActivity, 0);
                    // The list items come from an array resource. The chosen index is handled by
                    // ReceiveDialogClickListener variant 0.
                    alertDialogBuilder.setItems(R.array.receive_options, optionListener);
                    alertDialogBuilder.show();
                    return;
                }
                // This notice replaces the options list when the tap comes too fast. The OK button
                // is given no listener.
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(receiveCodeActivity);
                alertDialogBuilder2.setMessage(R.string.msg_too_fast);
                alertDialogBuilder2.setTitle(R.string.title_notice);
                alertDialogBuilder2.setNegativeButton(R.string.btn_positive_ok, null);
                alertDialogBuilder2.show();
                return;
            case 2:
                receiveCodeActivity.selectDevice();
                return;
            case 3:
                receiveCodeActivity.chooseSaveDirectory();
                return;
            default:
                // The same cooldown check as variant 1, so a fast repeated tap shows the notice
                // and does not call openAlvaNia.
                if (!receiveCodeActivity.isWithinCooldown()) {
                    receiveCodeActivity.openAlvaNia();
                    return;
                }
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(receiveCodeActivity);
                alertDialogBuilder3.setMessage(R.string.msg_too_fast);
                alertDialogBuilder3.setTitle(R.string.title_notice);
                alertDialogBuilder3.setNegativeButton(R.string.btn_positive_ok, null);
                alertDialogBuilder3.show();
                return;
        }
    }
}
