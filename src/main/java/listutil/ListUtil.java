package listutil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** kotlin.collections.CollectionsKt under a renamed name. */
public final class ListUtil {

    public static String join(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return collections.Joins.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static Object lastItem(List items) {
        return CollectionsKt.last(items);
    }
}
