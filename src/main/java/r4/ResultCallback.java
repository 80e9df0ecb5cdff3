package r4;

/** kotlin.jvm.functions.Function1 under a renamed name; i(x) is invoke(x). */
public interface ResultCallback extends kotlin.jvm.functions.Function1<Object, Object> {

    /**
     * Implementers supply invoke(x); i(x) only forwards, so both agree.
     */
    default Object i(Object p1) {
        return invoke(p1);
    }
}
