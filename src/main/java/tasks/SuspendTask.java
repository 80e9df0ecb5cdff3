/*
 * Bridges SuspendLambda's create(value, completion) to a subclass method that takes the same two
 * arguments in the other order.
 */
package tasks;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda whose subclasses define create with its
 * arguments swapped.
 */
public abstract class SuspendTask extends kotlin.coroutines.jvm.internal.SuspendLambda {

    public SuspendTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // This override is final, so every subclass routes creation through its own swapped-order
        // create. The casts turn that method's raw Continuation into the parameterized type this
        // override returns.
        return (Continuation) create((Continuation) completion, value);
    }
}
