package collections;

/** kotlin.collections.CollectionsKt under a renamed name; sizeOrDefault is collectionSizeOrDefault. */
public final class IterableOps {
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
