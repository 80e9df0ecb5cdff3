package runtime;

/** kotlin.jvm.internal.Lambda under a renamed name. */
public abstract class FunctionBase extends kotlin.jvm.internal.Lambda<Object> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
