/*
 * Dialog for choosing a number from 0 to 9999 with four single-digit NumberPickers. Callers set
 * initialValue and resultCallback before onCreate runs. onCreate splits initialValue across the
 * pickers, and NumberPickerConfirmListener puts the value back together on confirm and passes it
 * to resultCallback.
 */
package dialogs;

import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import com.dalnovio.nctrans.R;

public final class NumberPickerDialog extends Dialog {
    /**
     * Read once in onCreate, and only its lowest four decimal digits are shown, so 12345 appears
     * as 2345. Changing it after onCreate has no effect on the pickers.
     */
    public int initialValue;
    public NumberPicker hundredPicker;
    public NumberPicker numPicker;
    /**
     * Optional. Without it, the confirm button leaves the dialog open.
     */
    public r4.l_2 resultCallback;
    public NumberPicker tensPicker;
    public NumberPicker thousandsPicker;

    public NumberPickerDialog(Context context) {
        super(context, 2131952001);
        checks.NullChecks.checkNotNullParameter("context", context);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_picker_range);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.thousandsPicker = findViewById(R.id.number_picker_thousands);
        this.hundredPicker = findViewById(R.id.number_picker_hundred);
        this.tensPicker = findViewById(R.id.number_picker_tens);
        NumberPicker numPicker = findViewById(R.id.number_picker_num);
        this.numPicker = numPicker;
        int value = this.initialValue;
        // All four pickers must exist in the layout. A missing one throws here, before any picker
        // is set up.
        if (numPicker == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("num");
            throw null;
        }
        NumberPicker tensPicker = this.tensPicker;
        if (tensPicker == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("ten");
            throw null;
        }
        NumberPicker hundredPicker = this.hundredPicker;
        if (hundredPicker == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("hundred");
            throw null;
        }
        NumberPicker thousandsPicker = this.thousandsPicker;
        if (thousandsPicker == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("thousands");
            throw null;
        }
        // Lowest digit first, each picker takes the next decimal digit of the value
        NumberPicker[] numberPickerArr = {numPicker, tensPicker, hundredPicker, thousandsPicker};
        // For 1207 the loop puts 7, 0, 2 and 1 into the ones, tens, hundreds and thousands
        // pickers. Wrapping is off, so each wheel stops at 0 and at 9 instead of rolling over.
        for (int digit = 0; digit < 4; digit++) {
            NumberPicker numberPicker = numberPickerArr[digit];
            numberPicker.setMaxValue(9);
            numberPicker.setMinValue(0);
            numberPicker.setValue(value % 10);
            numberPicker.setWrapSelectorWheel(false);
            value /= 10;
        }
        Button button = findViewById(R.id.button_confirm);
        // Both buttons are optional in the layout. A missing one simply gets no listener.
        if (button != null) {
            button.setOnClickListener(new NumberPickerConfirmListener(this, 0));
        }
        Button button2 = findViewById(R.id.button_cancel);
        if (button2 != null) {
            button2.setOnClickListener(new NumberPickerConfirmListener(this, 1));
        }
    }
}
