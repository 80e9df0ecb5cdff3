package collections;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/** kotlin.collections.CollectionsKt under a renamed name. */
public final class CollectionsUtil {

    public static String joinToString$default(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return Joins.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static Set toLinkedSet(Iterable items) {
        return (Set) kotlin.collections.CollectionsKt.toCollection(items, new LinkedHashSet<>());
    }
}
