package collections;

import java.util.Collection;

/** kotlin.collections.CollectionsKt.addAll under a renamed name; R8 put the source first. */
public final class MutableCollectionUtils {
    public static boolean addAll(Iterable elements, Collection target) {
        return kotlin.collections.CollectionsKt.addAll(target, elements);
    }
}
