/*
 * Coroutine body that tells a ResultCallback a request failed by passing false and an empty list.
 * QueryFilesContinuation launches it on the main dispatcher when the requested folder is not
 * found.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;

import callbacks.ResultCallback;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import tasks.SuspendTask;

import kotlin.Unit;

public final class FlagUpdateContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public final ResultCallback $callback;

    public FlagUpdateContinuation(ResultCallback resultCallback, Continuation completion) {
        super(2, completion);
        this.$callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlagUpdateContinuation)
                create((Continuation)obj2, (CoroutineScope)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Only the callback is carried over, and the scope argument is ignored.
        return new FlagUpdateContinuation(this.$callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume Result is rethrown before the callback runs.
        ResultKt.throwOnFailure(obj);
        this.$callback.invoke(false, CollectionsKt.emptyList());
        return Unit.INSTANCE;
    }
}
