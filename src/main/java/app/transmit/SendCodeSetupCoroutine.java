/*
 * Coroutine body that calls SendCodeActivity.resolveUris with the queue, the three lists and the
 * result callback captured at construction, then completes with Unit. It adds no logic of its own.
 * An exception from resolveUris is not caught here and propagates out of invokeSuspend.
 */
package app.transmit;

import kotlin.ResultKt;
import com.dalnovio.nctrans.SendCodeActivity;

import app.storage.StorageDriver;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import results.ResultCallback;

public final class SendCodeSetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SendCodeActivity activity;
    public final StorageDriver queue;
    public final ArrayList uris;
    public final ArrayList paths;
    public final ArrayList names;
    public final ResultCallback handler;

    public SendCodeSetupCoroutine(
            SendCodeActivity context,
            StorageDriver queueHolder,
            ArrayList urisList,
            ArrayList pathsList,
            ArrayList namesList,
            ResultCallback resultCallback,
            Continuation continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        activity = context;
        queue = queueHolder;
        uris = urisList;
        paths = pathsList;
        names = namesList;
        handler = resultCallback;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a new instance and runs its body at once with Unit as the resume value.
        return ((SendCodeSetupCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        // Passes every captured reference on, so all instances share the same lists and callback.
        return new SendCodeSetupCoroutine(
                this.activity,
                this.queue,
                this.uris,
                this.paths,
                this.names,
                this.handler,
                continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        ResultKt.throwOnFailure(arg);
        int i = SendCodeActivity.sendFlags;

        // The same list instances it was built with are passed on, so any change resolveUris makes
        // to them is seen by whoever built this coroutine.
        activity.resolveUris(
                queue,
                uris,
                paths,
                names,
                handler);

        return Unit.INSTANCE;
    }
}
