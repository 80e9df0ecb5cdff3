package collections;

/** kotlin.collections.ArraysKt under a renamed name; copyInto takes R8's argument order. */
public final class ArrayOps {
    public static byte[] copyInto(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        return kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }
}
