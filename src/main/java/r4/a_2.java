package r4;

/** kotlin.jvm.functions.Function0 under its R8 name; a() is invoke(). */
public interface a_2 extends ActionCallback {

    /**
     * Implementers supply a(); invoke() forwards to it, the reverse of ActionCallback.
     */
    @Override
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
