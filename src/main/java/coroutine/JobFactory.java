package coroutine;

/** kotlinx.coroutines.CoroutineScope under a renamed name. */
public interface JobFactory extends kotlinx.coroutines.CoroutineScope {
}
