package collections;

import java.util.List;

/** kotlin.collections.ArraysKt under a renamed name. */
public final class ArrayUtils {

    public static List<Byte> take(byte[] bytes, int count) {
        return kotlin.collections.ArraysKt.take(bytes, count);
    }

    public static List toList(Object[] values) {
        return kotlin.collections.ArraysKt.toList(values);
    }
}
