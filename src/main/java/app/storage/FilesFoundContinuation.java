/*
 * Coroutine body that delivers an already gathered list of entries to a ResultCallback with the
 * flag set to true. It does no lookup of its own; the work is only handing over the list.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;

import callbacks.ResultCallback;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.List;

import tasks.SuspendTask;

import kotlin.Unit;

/**
 * Reports a found folder's entries: the callback receives true with the list.
 */
public final class FilesFoundContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public final ResultCallback $callback;
    public final List $found;

    public FilesFoundContinuation(ResultCallback resultCallback, List found, Continuation completion) {
        super(2, completion);
        this.$callback = resultCallback;
        this.$found = found;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance for the given continuation through create and runs it at
        // once with Unit, so the same captured callback and list can be launched more than once.
        return ((FilesFoundContinuation) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new FilesFoundContinuation(this.$callback, this.$found, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result throws here, and then the callback is not reached.
        ResultKt.throwOnFailure(obj);
        // The flag is fixed at true, and the list passes through as given, even when empty.
        this.$callback.invoke(true, this.$found);
        return Unit.INSTANCE;
    }
}
