/*
 * Starts one device request from JsmDncTransActivity, written as a SuspendTask suspend lambda. f()
 * is the entry point called with a scope and a completion. It builds a fresh instance through
 * create() and runs invokeSuspend() at once. That method posts a dashboard update to the UI
 * thread, registers a CallbackResumer on the session's command queue, then sends one command byte.
 * Nothing suspends here; the reply is handled later through the registered callback.
 */
package app.transmit;

import kotlin.ResultKt;
import com.dalnovio.nctrans.JsmDncTransActivity;

import kotlinx.coroutines.CoroutineScope;
import app.bluetooth.DeviceLink;
import command.CommandQueue;
import app.transfer.CallbackResumer;
import device.control.ConnectionSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import tasks.SuspendTask;
import r4.p_2;
import checks.NullChecks;

// Coroutine body: updates the dashboard and sends command byte -126 to the device with a completion callback.
public final class JsmDncTransCoroutine extends SuspendTask implements p_2 {
    public final JsmDncTransActivity activity;

    public JsmDncTransCoroutine(JsmDncTransActivity activity, Continuation completion) {
        // The arity of 2 matches the two-argument f(scope, completion).
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object f(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Each call gets its own coroutine instance, so each completion stays separate; the scope
        // itself is not stored.
        JsmDncTransCoroutine coroutine = (JsmDncTransCoroutine) create((Continuation) completion, coroutineScope);
        kotlin.Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        JsmDncTransActivity activity = this.activity;
        return new JsmDncTransCoroutine(activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value carries a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        JsmDncTransActivity activity = this.activity;
        ConnectionSession session = activity.deviceConnection;
        // An open session is required: a null deviceConnection throws here, before anything is
        // posted.
        NullChecks.checkNotNull(session);
        // DashboardUpdateTask mode 3 is queued on the UI thread before the command is sent.
        activity.runOnUiThread(new DashboardUpdateTask(activity, 3));
        CallbackResumer resumer = new CallbackResumer(
                session, 8, activity);
        DeviceLink deviceIO = session.deviceIO;
        if (deviceIO == null) {
            NullChecks.throwUninitializedPropertyAccessException("deviceIO");
            throw null;
        }
        CommandQueue queue = session.commandQueue;
        queue.getClass();
        // The callback is assigned before sendCommand, so a quick reply still finds it. Because it
        // is a single field, a later call replaces it, and only one callback is held per queue.
        queue.fileInfoCallback = resumer;
        queue.sendCommand(deviceIO, (byte) -126);
        return Unit.INSTANCE;
    }
}
