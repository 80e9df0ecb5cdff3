package functions;

/** kotlin.jvm.functions.Function2 under a renamed name. */
public interface Action extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
