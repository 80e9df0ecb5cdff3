package units;

/** kotlin.Unit under a renamed name. */
public final class Done {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
