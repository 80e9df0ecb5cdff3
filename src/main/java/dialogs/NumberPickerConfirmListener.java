/*
 * Click handler for NumberPickerDialog's buttons. Index 0 (confirm) combines the four digit
 * pickers into one number and passes it to resultCallback. Index 1 (cancel) only dismisses.
 */
package dialogs;

import android.view.View;
import android.widget.NumberPicker;

public final class NumberPickerConfirmListener implements View.OnClickListener {
    public final int index;
    public final NumberPickerDialog dialog;

    public NumberPickerConfirmListener(NumberPickerDialog numberPickerDialog, int index) {
        this.index = index;
        this.dialog = numberPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                NumberPickerDialog numberPickerDialog = this.dialog;
                r4.l_2 resultCallback = numberPickerDialog.resultCallback;
                // If no resultCallback is set, confirm does nothing, not even dismiss, so the
                // dialog stays open.
                if (resultCallback != null) {
                    NumberPicker numberPicker = numberPickerDialog.thousandsPicker;
                    if (numberPicker == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("thousands");
                        throw null;
                    }
                    // The digits are weighted 1000, 100, 10 and 1. For example, pickers 1, 2, 0
                    // and 7 give 1000 + 200 + 0 + 7 = 1207. Since onCreate limits each picker to 0
                    // to 9, the result is always between 0 and 9999.
                    int value = numberPicker.getValue() * 1000;
                    NumberPicker numberPicker2 = numberPickerDialog.hundredPicker;
                    if (numberPicker2 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("hundred");
                        throw null;
                    }
                    int value2 = (numberPicker2.getValue() * 100) + value;
                    NumberPicker numberPicker3 = numberPickerDialog.tensPicker;
                    if (numberPicker3 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("ten");
                        throw null;
                    }
                    int value3 = (numberPicker3.getValue() * 10) + value2;
                    NumberPicker numberPicker4 = numberPickerDialog.numPicker;
                    if (numberPicker4 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("num");
                        throw null;
                    }
                    resultCallback.i(Integer.valueOf(numberPicker4.getValue() + value3));
                    // Dismissal happens only after the callback returns, so the callback still
                    // sees an open dialog.
                    numberPickerDialog.dismiss();
                    break;
                }
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
