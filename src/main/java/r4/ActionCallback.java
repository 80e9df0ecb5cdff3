package r4;

/** kotlin.jvm.functions.Function0 under a renamed name; a() is invoke(). */
public interface ActionCallback extends kotlin.jvm.functions.Function0<Object> {

    /**
     * Implementers supply invoke(); a() only forwards, so both give the same result.
     */
    default Object a() {
        return invoke();
    }
}
