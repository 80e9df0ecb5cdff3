package collections;

import java.util.ArrayList;
import java.util.Arrays;

/** kotlin.collections.ArraysKt under a renamed package; asList hands back a list the caller may change. */
public final class ArraysKt {
    public static ArrayList asList(Object[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
