package continuations;

/** kotlin.coroutines.Continuation under a renamed name. */
public interface Resumable extends kotlin.coroutines.Continuation<Object> {

    /** Hands back a real continuation as this type. */
    static Resumable of(kotlin.coroutines.Continuation<Object> completion) {
        return completion == null || completion instanceof Resumable ? (Resumable) completion : new continuation.Continuation.Wrapper(completion);
    }
}
