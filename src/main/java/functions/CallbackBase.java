package functions;

/** kotlin.jvm.internal.Lambda under a renamed name, as the function type it is. */
public interface CallbackBase extends kotlin.Function<Object> {
}
