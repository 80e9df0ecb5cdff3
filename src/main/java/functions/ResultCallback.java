package functions;

/**
 * kotlin.jvm.functions.Function1 under a renamed name. Implementers define invoke(x) or its
 * other name onResult(x); i(x) is the R8 name.
 */
public interface ResultCallback extends r4.l_2 {

    /**
     * onResult and invoke default to each other: an implementer must override one, or a call
     * recurses until StackOverflowError.
     */
    default Object onResult(Object p1) {
        return invoke(p1);
    }

    @Override
    default Object invoke(Object p1) {
        return onResult(p1);
    }

    @Override
    default Object i(Object p1) {
        return invoke(p1);
    }
}
