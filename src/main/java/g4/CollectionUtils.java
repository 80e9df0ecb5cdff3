package g4;

import java.util.Comparator;
import java.util.List;

/** kotlin.collections.CollectionsKt under a renamed name. */
public final class CollectionUtils {
    public static List sortedWith(Iterable items, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }
}
