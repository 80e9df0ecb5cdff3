package r4;

/** kotlin.jvm.functions.Function1 under its R8 name; i(x) is invoke(x). */
public interface l_2 extends ResultCallback {

    /**
     * Implementers supply i(x); invoke(x) forwards to it for Kotlin callers.
     */
    @Override
    Object i(Object p1);

    @Override
    default Object invoke(Object p1) {
        return i(p1);
    }
}
