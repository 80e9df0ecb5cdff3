package s4;

/** kotlin.jvm.internal.Ref.ObjectRef under its R8 name; o is element. */
public final class q_2 {
    public Object o;
}
