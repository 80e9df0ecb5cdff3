package collections;

/** kotlin.collections.CollectionsKt.listOf under a renamed name. */
public final class ListFactory {
    public static java.util.List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
