package i4;

/** kotlin.coroutines.Continuation under a renamed name. */
public interface c_2 extends kotlin.coroutines.Continuation<Object> {

    /** Hands back a real continuation as this type. */
    static c_2 of(kotlin.coroutines.Continuation<Object> completion) {
        return completion == null || completion instanceof c_2 ? (c_2) completion : new continuation.Continuation.Wrapper(completion);
    }
}
