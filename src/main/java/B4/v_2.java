package B4;

/** kotlinx.coroutines.CoroutineScope under its R8 name; i() is getCoroutineContext(). */
public interface v_2 extends kotlinx.coroutines.CoroutineScope {
    i4.h_2 i();

    @Override
    default kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return i();
    }
}
