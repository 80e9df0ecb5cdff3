package g4;

/** kotlin.collections.EmptyList under its R8 name. */
public final class q_2 {
    public static final java.util.List o = kotlin.collections.CollectionsKt.emptyList();
}
