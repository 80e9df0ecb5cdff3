package continuation;

/** kotlin.coroutines.Continuation under a renamed name. */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {

    /** Hands back a real continuation as this type. */
    static Continuation of(kotlin.coroutines.Continuation<Object> completion) {
        if (completion == null || completion instanceof Continuation) {
            return (Continuation) completion;
        }
        return new Continuation() {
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
