package app.functions;

/** kotlin.jvm.functions.Function1 under a renamed name. */
public interface ResultCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
