package app.util;

/** kotlin.collections.CollectionsKt.toList under a renamed name. */
public final class CollectionUtils {
    /**
     * Returns a new list, so later changes to items do not show in it; empty input gives an empty
     * list.
     */
    public static java.util.List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
