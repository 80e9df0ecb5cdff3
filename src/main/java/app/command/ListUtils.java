package app.command;

/** kotlin.collections.CollectionsKt.removeLast under a renamed name. */
public final class ListUtils {
    /**
     * Throws NoSuchElementException on an empty list, and the list must be mutable.
     */
    public static Object removeLast(java.util.List items) {
        return kotlin.collections.CollectionsKt.removeLast(items);
    }
}
