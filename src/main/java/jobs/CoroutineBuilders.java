package jobs;

/** kotlinx.coroutines.JobSupportKt under a renamed name. */
public final class CoroutineBuilders {
    public static final Object pendingMarker = kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN;

    public static Object unwrap(Object state) {
        return kotlinx.coroutines.JobSupportKt.unboxState(state);
    }
}
