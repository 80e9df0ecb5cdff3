package runtime;

/** kotlin.jvm.internal.Intrinsics under another name (see checks.NullChecks). */
public final class ParameterChecks extends checks.NullChecks {
}
