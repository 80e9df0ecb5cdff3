package tasks;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under a renamed name: create is create (its
 * arguments swapped), execute is invokeSuspend.
 */
public abstract class SuspendTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements continuations.Resumable {

    public SuspendTask(int arity, continuations.Resumable completion) {
        super(arity, completion);
    }

    public abstract continuations.Resumable create(continuations.Resumable completion, Object value);

    public abstract Object execute(Object result);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(continuations.Resumable.of((Continuation) completion), value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return execute(result);
    }
}
