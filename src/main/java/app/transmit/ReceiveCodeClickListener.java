package app.transmit;

import android.view.View;

import com.dalnovio.nctrans.ReceiveCodeActivity;

import alerts.AlertDialogBuilder;

public final class ReceiveCodeClickListener implements View.OnClickListener {
    public final int variant;
    public final ReceiveCodeActivity activity;

    public ReceiveCodeClickListener(ReceiveCodeActivity receiveCodeActivity, int i) {
        this.variant = i;
        this.activity = receiveCodeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiveCodeActivity receiveCodeActivity = this.activity;
        switch (this.variant) {
            case 0:
                int i = ReceiveCodeActivity.REQUEST_CODE;
                receiveCodeActivity.stopTransfer();
                return;
            case 1:
                int i2 = ReceiveCodeActivity.REQUEST_CODE;
                // During the cooldown, both this action and code comparison show the same message
                // dialog, which has only a negative button.
                if (!receiveCodeActivity.isWithinCooldown()) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(receiveCodeActivity);
                    alertDialogBuilder.setTitle(2131886684);
                    ReceiveDialogClickListener optionListener = new ReceiveDialogClickListener(receiveCodeActivity, 0);
                    // The list items come from an array resource. The chosen index is handled by
                    // ReceiveDialogClickListener variant 0.
                    alertDialogBuilder.setItems(2130903067, optionListener);
                    alertDialogBuilder.show();
                    return;
                }
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(receiveCodeActivity);
                alertDialogBuilder2.setMessage(2131886321);
                alertDialogBuilder2.setTitle(2131886626);
                alertDialogBuilder2.setNegativeButton(2131886583, null);
                alertDialogBuilder2.show();
                return;
            case 2:
                int i3 = ReceiveCodeActivity.REQUEST_CODE;
                receiveCodeActivity.selectDevice();
                return;
            case 3:
                int i4 = ReceiveCodeActivity.REQUEST_CODE;
                receiveCodeActivity.chooseSaveDirectory();
                return;
            default:
                int i5 = ReceiveCodeActivity.REQUEST_CODE;
                if (!receiveCodeActivity.isWithinCooldown()) {
                    receiveCodeActivity.openAlvaNia();
                    return;
                }
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(receiveCodeActivity);
                alertDialogBuilder3.setMessage(2131886321);
                alertDialogBuilder3.setTitle(2131886626);
                alertDialogBuilder3.setNegativeButton(2131886583, null);
                alertDialogBuilder3.show();
                return;
        }
    }
}
