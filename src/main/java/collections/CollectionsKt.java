package collections;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** kotlin.collections.CollectionsKt under a renamed package. */
public final class CollectionsKt {

    public static List copyToMutableList(Collection items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    public static List toMutableList(Collection items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joins.joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
