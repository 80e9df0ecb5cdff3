package continuations;

/** kotlin.coroutines.Continuation under a renamed name. */
public interface Resumable extends kotlin.coroutines.Continuation<Object> {

    /** Hands back a real continuation as this type. */
    static Resumable of(kotlin.coroutines.Continuation<Object> completion) {
        if (completion == null || completion instanceof Resumable) {
            return (Resumable) completion;
        }
        return new Resumable() {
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
