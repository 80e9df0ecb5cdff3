/*
 * Accessors for the context, logger, clock, metrics and scheduler that a component or task works
 * with.
 */
package app.events;

import android.content.Context;

import metrics.AppMetrics;
import com.google.android.gms.common.util.Clock;

public interface AppComponents {
    Context getContext();

    Logger getLogger();

    Clock getClock();

    AppMetrics getAppMetrics();

    Scheduler getScheduler();
}
