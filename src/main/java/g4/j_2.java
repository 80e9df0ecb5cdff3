package g4;

/** kotlin.collections.CollectionsKt under its R8 name; u0 is collectionSizeOrDefault. */
public final class j_2 {
    public static int u0(Iterable items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
