package collections;

/** kotlin.collections.CollectionsKt__IterablesKt under a renamed package. */
public final class CollectionsKt__IterablesKt {
    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
