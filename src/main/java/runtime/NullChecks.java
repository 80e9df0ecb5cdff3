package runtime;

/** kotlin.jvm.internal.Intrinsics under another name (see s4.Intrinsics). */
public final class NullChecks extends s4.Intrinsics {
}
