package f4;

/** kotlin.Unit under a renamed name; a = Unit.INSTANCE. */
public final class Unit {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
