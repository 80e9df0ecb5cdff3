package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Small reply/entry functions: kind 1 takes an adapter reply and ignores it, other kinds format an entry as text. */
public final class ResultTransformer implements Function1<Object, Object> {
    public final int kind;

    public ResultTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 1) {
            return Unit.INSTANCE;
        }
        return String.valueOf(value);
    }
}
