package g4;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** kotlin.collections.MapsKt under its R8 names: U is mapOf, Z is toMap. */
public final class t_2 {

    public static Map U(f4.e_2[] pairs) {
        // Unwraps each e_2 to its Pair; a null element throws NullPointerException.
        Pair[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            real[i] = pairs[i].pair;
        }
        return MapsKt.mapOf(real);
    }

    public static Map Z(Map map) {
        return MapsKt.toMap(map);
    }
}
