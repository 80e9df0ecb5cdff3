package g4;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** kotlin.collections.CollectionsKt under its R8 names. */
public final class h_2 {

    public static List B0(Collection items, Iterable elements) {
        return CollectionsKt.plus(items, elements);
    }

    public static byte[] D0(Collection<Byte> bytes) {
        return CollectionsKt.toByteArray(bytes);
    }

    public static List F0(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static String x0(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return collections.Joins.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static Object y0(List items) {
        return CollectionsKt.last(items);
    }
}
