/*
 * Adapts three-argument progress (index, count, path) into two-argument progress for target. It
 * shifts the index by offset and replaces the count with the stored total. A null target makes
 * each call a no-op.
 */
package app.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import checks.NullChecks;

public final class ProgressForwarder implements Function3 {
    public final Function2 target;
    public final int offset;
    public final int total;

    public ProgressForwarder(Function2 target, int offset, int total) {
        this.target = target;
        this.offset = offset;
        this.total = total;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int index = ((Integer) obj).intValue();
        ((Integer) obj2).intValue();
        NullChecks.checkNotNullParameter("<unused var>", (String) obj3);
        Function2 action = this.target;
        if (action != null) {
            // With offset 4 and total 9, index 2 reaches target as (6, 9).
            action.invoke(Integer.valueOf(index + this.offset), Integer.valueOf(this.total));
        }
        return Unit.INSTANCE;
    }
}
