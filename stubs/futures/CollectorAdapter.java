// Stands in for a kotlinx.coroutines flow operator's collector (a compiler-made class that is not public).
package futures;

import flows.ValueCollector;
import kotlin.coroutines.Continuation;

/** Passes each value on to the downstream collector. */
public final class CollectorAdapter implements ValueCollector {
    private final int kind;
    private final ValueCollector downstream;

    public CollectorAdapter(int kind, ValueCollector downstream) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return downstream.emit(value, continuation);
    }
}
