package core;

/** kotlin.Unit under a renamed name. */
public final class NoResult {
    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;
}
