package app.dispatch;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import auth.session.IconUpdateRunnable;
import kotlin.jvm.functions.Function1;

/**
 * Task listeners of the licence callables: 24, 26 and 28 hand the reply to the decrypting
 * CallbackResumer; 23, 25 and 27 report a failed call to the result handler.
 */
public final class ListenerAdapter implements OnSuccessListener<Object>, OnFailureListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        ((Function1) target).invoke(result);
    }

    @Override
    public final void onFailure(Exception e) {
        // Kinds 23 and 27 take a two-argument result handler and differ only in the second value
        // (null versus ""). Every other kind is a one-argument function that is given false.
        switch (kind) {
            case 23:
                ((IconUpdateRunnable) target).f(Boolean.FALSE, null);
                break;
            case 27:
                ((IconUpdateRunnable) target).f(Boolean.FALSE, "");
                break;
            default:
                ((Function1) target).invoke(Boolean.FALSE);
                break;
        }
    }
}
