package functions;

/** kotlin.jvm.functions.Function3 under a renamed name. */
public interface Callback extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
