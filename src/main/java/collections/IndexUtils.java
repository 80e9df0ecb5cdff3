package collections;

/** kotlin.collections.CollectionsKt.throwIndexOverflow under a renamed name. */
public final class IndexUtils {
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
