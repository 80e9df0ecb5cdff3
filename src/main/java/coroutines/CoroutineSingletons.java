package coroutines;

/** kotlin.coroutines.intrinsics.CoroutineSingletons under a renamed name. */
public final class CoroutineSingletons {
    /**
     * A suspend call returns this marker when it suspended. Compare it by identity.
     */
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
