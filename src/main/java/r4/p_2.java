package r4;

/** kotlin.jvm.functions.Function2 under its R8 name; f(x, y) is invoke(x, y). */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Implementers supply f; Kotlin calls to invoke(x, y) reach it.
     */
    Object f(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return f(p1, p2);
    }
}
