package errors;

/** kotlin.NoWhenBranchMatchedException under a renamed name; the int is an R8 leftover. */
public final class UnexpectedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnexpectedBranchException(int unused) {
    }
}
