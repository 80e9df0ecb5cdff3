package B1;

/** kotlin.NoWhenBranchMatchedException under a renamed name; the int is an R8 leftover. */
public final class b_2 extends kotlin.NoWhenBranchMatchedException {
    public b_2(int unused) {
    }
}
