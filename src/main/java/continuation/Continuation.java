package continuation;

/** kotlin.coroutines.Continuation under a renamed name. */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {

    /** Hands back a real continuation as this type. */
    static Continuation of(kotlin.coroutines.Continuation<Object> completion) {
        return completion == null || completion instanceof Continuation ? (Continuation) completion : new Wrapper(completion);
    }

    /** A real continuation under each renamed name of the type (also i4.c_2). */
    final class Wrapper implements Continuation, i4.c_2 {
        private final kotlin.coroutines.Continuation<Object> completion;

        public Wrapper(kotlin.coroutines.Continuation<Object> completion) {
            this.completion = completion;
        }

        @Override
        public kotlin.coroutines.CoroutineContext getContext() {
            return completion.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            completion.resumeWith(result);
        }
    }
}
