/*
 * Measures screen exposure and user engagement and logs them as an _e event carrying an _et
 * duration. Both times start at construction and ActivityTimingTask resets them on resume. Each
 * successful recordEngagement restarts the exposure task so that another measurement follows after
 * the configured interval.
 */
package app.events;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

public final class UserEngagementTracker {

    /**
     * Start of the current exposure; updated only when recordEngagement succeeds or on resume.
     */
    public long lastExposureTime;

    /**
     * Start of the current engagement span; advanced only by calls that are not backgrounded.
     */
    public long lastEngagementTime;

    public final MeasurementComponent owner;

    public final ServiceTask exposureTask;

    public UserEngagementTracker(MeasurementComponent owner) {
        MeasurementContext context;

        Objects.requireNonNull(owner);
        this.owner = owner;
        this.exposureTask = new ServiceTask(this, context = owner.context);
        context.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.lastExposureTime = elapsedRealtime;
        this.lastEngagementTime = elapsedRealtime;
    }

    /**
     * The component must be initialized, or checkInitialized throws. Returns false only when the
     * exposure is under 1000 ms and isAppOpen is false.
     */
    public final boolean recordEngagement(boolean isAppOpen, boolean isAppBackgrounded, long currentTimeOrTimer) {
        MeasurementComponent component = owner;
        component.flush();
        component.checkInitialized();

        MeasurementContext context = component.context;
        if (context.isEnabled()) {
            MeasurementContext.checkPermissions(context.permissions);
            context.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            context.permissions.lastAppOpenTime.set(currentTimeMillis);
        }

        // Example: lastExposureTime 5000 and currentTimeOrTimer 5600 give 600, so the call returns
        // false unless isAppOpen.
        long elapsed = currentTimeOrTimer - lastExposureTime;
        Logger logger = context.logger;
        if (!isAppOpen && elapsed < 1000L) {
            // Exposure too short to report
            MeasurementContext.checkComponent(logger);
            logger.info.logWithValue("Screen exposed for less than 1000 ms. Event not sent. time", elapsed);
            return false;
        }

        // When not backgrounded, the reported duration becomes the time since the last engagement.
        // Example: lastEngagementTime 2000, current 9000, so _et is 7000.
        if (!isAppBackgrounded) {
            elapsed = currentTimeOrTimer - lastEngagementTime;
            lastEngagementTime = currentTimeOrTimer;
        }

        MeasurementContext.checkComponent(logger);
        logger.info.logWithValue("Recording user engagement, ms", elapsed);

        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);

        // The extra parameters built here depend on whether consent is limited.
        boolean personalizedResults = !context.consent.isLimited();
        EventLogger eventLogger = context.eventLogger;
        MeasurementContext.checkService(eventLogger);

        BundleUtils.addTo(eventLogger.buildParams(personalizedResults), bundle, true);

        // Backgrounded calls still update lastExposureTime and reschedule the task, but log no
        // event.
        if (!isAppBackgrounded) {
            EventManager eventManager = context.eventManager;
            MeasurementContext.checkService(eventManager);
            eventManager.logEvent("auto", "_e", bundle);
        }

        lastExposureTime = currentTimeOrTimer;
        BaseTask task = exposureTask;
        task.cancel();
        // The task is cancelled first, so at most one pending run uses the ENGAGEMENT_INTERVAL
        // delay.
        task.schedule((Long) Flags.ENGAGEMENT_INTERVAL.get(null));
        return true;
    }

}
