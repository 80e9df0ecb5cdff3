package v1;

/** Static helpers that R8 merged into this class. */
public final class f_2 {

    /** kotlin.comparisons.ComparisonsKt.compareValues. */
    public static int m(Comparable a, Comparable b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
