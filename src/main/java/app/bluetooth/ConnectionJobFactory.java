package app.bluetooth;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobImpl;

/**
 * Each kind value maps to a new JobImpl; all cases currently return the same type.
 */
public final class ConnectionJobFactory implements CoroutineScope {
    public final int kind;

    public ConnectionJobFactory(int kind) { this.kind = kind; }

    @Override public final CoroutineContext getCoroutineContext() {
        switch (kind) {
            case 0: return new JobImpl(null);
            case 1: return new JobImpl(null);
            case 2: return new JobImpl(null);
            default: return new JobImpl(null);
        }
    }
}
