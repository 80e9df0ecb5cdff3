package internal;

/** kotlin.jvm.internal.Intrinsics under another name (see s4.Intrinsics). */
public final class Intrinsics extends s4.Intrinsics {
}
