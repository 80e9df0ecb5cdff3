/*
 * Base for components that hold a required MeasurementContext; flush drains that context's
 * scheduler before a component reads shared state.
 */
package app.events;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import metrics.AppMetrics;
import com.google.android.gms.common.util.Clock;

public abstract class AppComponentBase implements AppComponents {

    public final MeasurementContext context;

    public AppComponentBase(MeasurementContext context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public final Context getContext() {
        throw null;
    }

    @Override
    public final Logger getLogger() {
        throw null;
    }

    @Override
    public final Clock getClock() {
        throw null;
    }

    @Override
    public final AppMetrics getAppMetrics() {
        throw null;
    }

    @Override
    public final Scheduler getScheduler() {
        throw null;
    }

    /**
     * Callers such as ActivityTimingTask and UserEngagementTracker invoke this before touching
     * component state. checkComponent validates the scheduler before drain is called.
     */
    public void flush() {
        Scheduler scheduler = context.scheduler;
        MeasurementContext.checkComponent(scheduler);
        scheduler.drain();
    }
}
