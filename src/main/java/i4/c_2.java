package i4;

/** kotlin.coroutines.Continuation under a renamed name. */
public interface c_2 extends kotlin.coroutines.Continuation<Object> {

    /** Hands back a real continuation as this type. */
    static c_2 of(kotlin.coroutines.Continuation<Object> completion) {
        if (completion == null || completion instanceof c_2) {
            return (c_2) completion;
        }
        return new c_2() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                completion.resumeWith(result);
            }
        };
    }
}
