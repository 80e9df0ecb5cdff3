package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * kotlinx.coroutines.BuildersKt under a renamed name; launch is launch with R8's default mask (1: no
 * context) and the default start, runBlocking is runBlocking on an empty context.
 */
public final class CoroutineBuilders {
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // When bit 0 of mask is set, context is ignored and may be null.
        return kotlinx.coroutines.BuildersKt.launch(scope,
                (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static Object runBlocking(Function2 block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing unchecked, so callers further up still
            // see the interrupt.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
