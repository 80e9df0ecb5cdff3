package app.request;

import com.github.kittinunf.fuel.core.Request;

import app.events.RequestCallable;
import kotlin.jvm.functions.Function0;

/**
 * Fuel's RequestTask lazies for RequestCallable kind 4: kind 1 the request's execution options,
 * kind 0 their client, kind 2 their interrupt callback.
 */
public final class ComponentSupplier implements Function0<Object> {
    public final RequestCallable task;
    public final int kind;

    public ComponentSupplier(RequestCallable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 and 1 returns the interrupt callback.
        switch (kind) {
            case 0:
                return task.getBridge().getClient();
            case 1:
                // Assumes task.owner is a Fuel Request; any other owner fails with
                // ClassCastException.
                return ((Request) task.owner).getExecutionOptions();
            default:
                return task.getBridge().getInterruptCallback();
        }
    }
}
