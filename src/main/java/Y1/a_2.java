package Y1;

import android.widget.CompoundButton;

import com.google.android.gms.internal.measurement.H1_2;

/**
 * Check box listeners. Kind 1: keeps the "remember my choice" state of an H1_2 dialog.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public a_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ((H1_2) this.owner).a = checked;
    }
}
