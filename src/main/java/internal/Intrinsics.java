package internal;

/** kotlin.jvm.internal.Intrinsics under another name (see checks.NullChecks). */
public final class Intrinsics extends checks.NullChecks {
}
