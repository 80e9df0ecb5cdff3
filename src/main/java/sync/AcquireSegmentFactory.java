/*
 * A function reference of arity two, shared as the singleton w. Its invoke takes a Number id and a
 * j_2, and returns a new j_2 built from the id as a long, that j_2 and 0.
 */
package sync;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AcquireSegmentFactory extends FunctionReferenceImpl implements Function2 {
    /**
     * The reference metadata names createSegment on i.class as its target.
     */
    public static final AcquireSegmentFactory w = new AcquireSegmentFactory(2, i.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public AcquireSegmentFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted and narrowed with longValue.
        long jLongValue = ((Number) obj).longValue();
        j_2 segment = (j_2) obj2;
        int ignored = i.a;
        return new j_2(jLongValue, segment, 0);
    }
}
