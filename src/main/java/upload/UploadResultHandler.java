package upload;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Response handler of the exchange server's probe (kind 0): hands TRUE on to the next step when
 * the server answered, FALSE on any error.
 */
public final class UploadResultHandler implements Function1 {
    public final int kind;
    public final Function1 next;

    public UploadResultHandler(int kind, Function1 next) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the error part of the result is checked. The body is ignored, so any answer at all
        // counts as success.
        FuelError error = (FuelError) ((Result) obj).component2();
        // next runs exactly once per invocation, with either TRUE or FALSE.
        this.next.invoke(Boolean.valueOf(error == null));
        return Unit.INSTANCE;
    }
}
