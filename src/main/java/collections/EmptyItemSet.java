package collections;

/** kotlin.collections.EmptySet under a renamed name. */
public final class EmptyItemSet {
    public static final java.util.Set INSTANCE = kotlin.collections.SetsKt.emptySet();
}
