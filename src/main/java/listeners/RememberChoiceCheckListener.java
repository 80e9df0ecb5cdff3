package listeners;

import android.widget.CompoundButton;

import dialogs.RememberChoiceDialog;

/**
 * Check box listeners. Kind 1: keeps the "remember my choice" state of a RememberChoiceDialog.
 */
public final class RememberChoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public RememberChoiceCheckListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind is never checked; every instance assumes owner is a RememberChoiceDialog and stores the
     * box's new state.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ((RememberChoiceDialog) this.owner).checked = checked;
    }
}
