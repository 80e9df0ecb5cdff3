package collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * CollectionsKt.joinToString in R8's shape (items, separator, prefix, postfix, transform, mask):
 * the mask marks the arguments left at their Kotlin defaults (2 prefix, 4 postfix, 32 transform;
 * limit and truncated are always default).
 */
public final class Joins {
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        // Bit 1 would replace the separator with ", ". Limit -1 means no limit, so "..." is never
        // appended.
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...",
                (mask & 32) != 0 ? null : transform);
    }
}
