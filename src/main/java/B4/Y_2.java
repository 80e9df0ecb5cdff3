package B4;

/** kotlinx.coroutines.JobImpl (what Job() returns) under its R8 name, as a coroutine context. */
public final class Y_2 extends kotlinx.coroutines.JobImpl implements i4.h_2 {
    public Y_2() {
        super(null);
    }
}
