package k4;

import kotlin.coroutines.Continuation;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under a renamed name: j is create (its
 * arguments swapped), m is invokeSuspend.
 */
public abstract class h_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements i4.c_2 {

    public h_2(int arity, i4.c_2 completion) {
        super(arity, completion);
    }

    public abstract i4.c_2 j(i4.c_2 completion, Object value);

    public abstract Object m(Object result);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) j(i4.c_2.of((Continuation) completion), value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return m(result);
    }
}
