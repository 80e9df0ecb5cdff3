package s4;

/** kotlin.jvm.internal.Intrinsics under another name (see s4.Intrinsics). */
public final class h_2 extends s4.Intrinsics {
}
