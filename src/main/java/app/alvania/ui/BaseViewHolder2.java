package app.alvania.ui;

import android.view.View;

import z0.Z;

/**
 * Common base for device list holders so mode 1 binding can cast to one type.
 */
public abstract class BaseViewHolder2 extends Z {
    public BaseViewHolder2(View view) {
        super(view);
    }
}
