package functions;

/** kotlin.jvm.functions.Function0 under a renamed name; implementers define invoke(). */
public interface ActionCallback extends r4.a_2 {

    @Override
    default Object a() {
        // a() forwards to invoke(), so an implementer only writes invoke().
        return invoke();
    }
}
