package g4;

import java.util.List;

import kotlin.collections.ArraysKt;

/** kotlin.collections.ArraysKt under its R8 names; q0 takes R8's argument order. */
public final class g_2 {

    public static boolean k0(byte[] bytes, byte element) {
        return ArraysKt.contains(bytes, element);
    }

    public static byte[] q0(int fromIndex, int toIndex, byte[] bytes) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }

    public static List<Byte> s0(byte[] bytes, int count) {
        return ArraysKt.take(bytes, count);
    }
}
