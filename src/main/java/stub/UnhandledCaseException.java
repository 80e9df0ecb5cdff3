package stub;

/** kotlin.NoWhenBranchMatchedException under a renamed name; the int is an R8 leftover. */
public final class UnhandledCaseException extends kotlin.NoWhenBranchMatchedException {
    public UnhandledCaseException(int unused) {
    }
}
