package functions;

/** kotlin.jvm.functions.Function1 under a renamed name. */
public interface CompleterCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
