package collections;

import java.util.Collection;

/** kotlin.collections.CollectionsKt.toByteArray under a renamed name. */
public final class ByteConversions {
    public static byte[] toByteArray(Collection<Byte> bytes) {
        return kotlin.collections.CollectionsKt.toByteArray(bytes);
    }
}
