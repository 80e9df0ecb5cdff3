package errors;

/** kotlin.NoWhenBranchMatchedException under a renamed name; the int is an R8 leftover. */
public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnmatchedBranchException(int unused) {
    }
}
