package f4;

/** kotlin.Unit under its R8 name; a = Unit.INSTANCE. */
public final class l_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
