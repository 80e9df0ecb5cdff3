package com.google.android.gms.internal.measurement;

import android.content.Context;

import com.dalnovio.nctrans.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * App code R8 placed here: a dialog with a "remember my choice" check box. b is the dialog
 * builder, c the check box label, a whether the box is checked.
 */
public final class H1_2 {
    public boolean a;
    public final Object b;
    public Object c;

    public H1_2(Context context, int kind) {
        this.b = new MaterialAlertDialogBuilder(context).setView(R.layout.dialog_remember_choice);
    }
}
