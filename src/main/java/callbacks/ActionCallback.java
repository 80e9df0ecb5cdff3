package callbacks;

/** kotlin.jvm.functions.Function0 under a renamed name. */
public interface ActionCallback extends kotlin.jvm.functions.Function0<Object>, functions.CallbackBase {
}
