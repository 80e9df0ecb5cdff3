/*
 * Turns a Result into a success flag and passes it, with the TaskWrapper, to
 * ProgressUpdateRunnable on the UI thread of the activity held in the wrapper's payload.
 */
package listeners;

import android.app.Activity;

import com.github.kittinunf.result.Result;

import app.upload.ProgressUpdateRunnable;
import auth.session.TaskWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 2: the settings QR request's outcome; the auth-reset dialog shows success or failure. */
public final class ResultListener implements Function1 {
    public final int kind;
    public final Object target;

    public ResultListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        TaskWrapper store = (TaskWrapper) this.target;
        // Any value that is not Result.Success, including a Failure, counts as failure.
        boolean ok = obj instanceof Result.Success;
        ((Activity) store.payload).runOnUiThread(new ProgressUpdateRunnable(ok, store));
        return Unit.INSTANCE;
    }
}
