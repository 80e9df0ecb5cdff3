package collections;

/** kotlin.collections.EmptyList under a renamed name. */
public final class EmptyItems {
    public static final java.util.List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
