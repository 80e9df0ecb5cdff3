package tasks;

import android.app.Dialog;

import kotlin.jvm.internal.Ref;

/**
 * UI-thread step on a held object. Kind 18: closes the copy progress dialog held in the ref, once
 * every picked file has been copied.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind is never checked. target must be a Ref.ObjectRef, or the cast throws.
        Object dialog = ((Ref.ObjectRef) this.target).element;
        // A null element, a non-dialog, or an already hidden dialog is left alone, so running this
        // twice does nothing more.
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).dismiss();
        }
    }
}
