package collections;

/** kotlin.collections.CollectionsKt.getLastIndex under a renamed name. */
public final class ListIndices {
    public static int lastIndex(java.util.List items) {
        return kotlin.collections.CollectionsKt.getLastIndex(items);
    }
}
