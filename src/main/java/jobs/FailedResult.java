package jobs;

/** kotlinx.coroutines.CompletedExceptionally under a renamed name. */
public final class FailedResult extends kotlinx.coroutines.CompletedExceptionally {
    public FailedResult(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
