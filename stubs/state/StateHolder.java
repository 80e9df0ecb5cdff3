// Stands in for Firebase internals: a holder of a component's state, also readable as a one-value flow.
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
