package dialogs;

import android.content.Context;

import com.dalnovio.nctrans.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A dialog with a "remember my choice" check box: the dialog builder, the check box label and
 * whether the box is checked.
 */
public final class RememberChoiceDialog {
    public boolean checked;
    public final Object builder;
    public Object label;

    public RememberChoiceDialog(Context context, int kind) {
        // Only the builder is made here; label stays null and checked stays false until the caller
        // sets them.
        this.builder = new MaterialAlertDialogBuilder(context).setView(R.layout.dialog_remember_choice);
    }
}
