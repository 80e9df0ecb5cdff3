package i4;

/** kotlin.coroutines.CoroutineContext under its R8 name. */
public interface h_2 extends kotlin.coroutines.CoroutineContext {
}
