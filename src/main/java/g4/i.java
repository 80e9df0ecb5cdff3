package g4;

/** kotlin.collections.CollectionsKt under its R8 name; t0 is throwIndexOverflow. */
public final class i {
    public static void t0() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
