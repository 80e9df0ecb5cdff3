package scope;

/**
 * kotlinx.coroutines.internal.ScopeCoroutine under a renamed name; tryComplete is its
 * makeCompletingOnce.
 */
public interface ScopedTask extends kotlin.coroutines.Continuation<Object> {
    /**
     * Same contract as makeCompletingOnce: only the first completing update takes effect.
     */
    Object tryComplete(Object proposedUpdate);
}
