package flows;

/** kotlinx.coroutines.flow.Flow's collect under a renamed name. */
public interface ValueFlow {
    Object collect(ValueCollector collector, continuations.Continuation continuation);
}
