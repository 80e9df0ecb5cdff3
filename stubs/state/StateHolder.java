// Stands in for a Firebase-internal state holder, also collected as a one-value flow; it holds the crash controller
// (crash reports are a Google service, not rebuilt here).
package state;

import continuations.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Holds a state; collecting it emits the current state once. */
public final class StateHolder {
    public Object state;

    public StateHolder(Object state) {
        this.state = state;
    }

    public Object collect(FlowCollector<Object> collector, Continuation continuation) {
        return collector.emit(state, continuation);
    }
}
