// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** An analytics client bound to the analytics runtime. */
public final class Checks {
    public final MeasurementContext context;

    public Checks(MeasurementContext context) {
        this.context = context;
    }

    public static void checkInitialized(Object component) {
        MeasurementContext.ensureInitialized(component);
    }

    public Scheduler getScheduler() {
        MeasurementContext.checkComponent(context.scheduler);
        return context.scheduler;
    }
}
