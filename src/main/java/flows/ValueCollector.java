package flows;

/** kotlinx.coroutines.flow.FlowCollector under a renamed name. */
public interface ValueCollector extends kotlinx.coroutines.flow.FlowCollector<Object> {
}
