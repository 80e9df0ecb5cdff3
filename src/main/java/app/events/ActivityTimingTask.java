/*
 * Reacts to an activity resuming (mode 0) or pausing (any other mode), using the timestamp
 * supplied at construction. On resume it logs the time and may reset the engagement tracker's
 * clocks. It then removes any delayed upload left by a previous pause, clears the app-session flag
 * and disables the component. Finally it may retry a pending trigger registration and starts the
 * session timer. On pause it posts a DelayedUploadTask to the component's handler two seconds
 * later, keeping it in the upload TaskHolder so a later resume can remove it.
 */
package app.events;

import java.util.Objects;

import session.SessionTimer;
import tasks.TaskHolder;
import com.google.android.gms.common.util.Clock;

public final class ActivityTimingTask implements Runnable {

    /**
     * Selects the branch in run: 0 handles a resume, every other value a pause.
     */
    public final int mode;
    public final long timestamp;
    public final MeasurementComponent component;

    /**
     * Both switch branches store the same fields, so mode only changes what run does; a null
     * component fails here with a NullPointerException rather than later in run.
     */
    public ActivityTimingTask(MeasurementComponent component, long timestamp, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.timestamp = timestamp;
                Objects.requireNonNull(component);
                this.component = component;
                break;
            default:
                this.timestamp = timestamp;
                Objects.requireNonNull(component);
                this.component = component;
                break;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MeasurementComponent component = this.component;
                // The upload holder's owner is this same component, so ensureHandler guarantees
                // the handler used by removeCallbacks below is not null.
                component.flush();
                component.ensureHandler();
                MeasurementContext context = component.context;
                Logger logger = context.logger;
                MeasurementContext.checkComponent(logger);
                long timestamp = this.timestamp;
                logger.info.logWithValue("Activity resumed, time", timestamp);

                // When the flag is set, the tracker is reset only if consent is limited or the
                // component is still enabled. When it is clear, the tracker is reset if consent is
                // limited or the stored app-session flag is true. Example: flag clear, consent not
                // limited, appSession false, so the break leaves the tracker untouched.
                boolean resetOnResume = context.consent.getBoolean(null, Flags.ENGAGEMENT_RESET_ON_RESUME);
                UserEngagementTracker tracker = component.engagementTracker;
                // Restart the engagement timer on resume when allowed
                resetTracker:
                {
                    if (resetOnResume) {
                        if (context.consent.isLimited() || component.enabled) {
                            tracker.owner.flush();
                            tracker.exposureTask.cancel();
                            // Moving both times to the resume timestamp makes the next
                            // recordEngagement measure from the resume rather than from before the
                            // pause.
                            tracker.lastExposureTime = timestamp;
                            tracker.lastEngagementTime = timestamp;
                        }
                    } else {
                        if (!context.consent.isLimited()) {
                            MeasurementContext.checkPermissions(context.permissions);
                            if (!context.permissions.appSession.get()) {
                                // The labelled break skips only the reset; the upload, trigger and
                                // session steps below still run.
                                break resetTracker;
                            }
                        }
                        tracker.owner.flush();
                        tracker.exposureTask.cancel();
                        tracker.lastExposureTime = timestamp;
                        tracker.lastEngagementTime = timestamp;
                    }
                }

                TaskHolder holder = component.uploadTracker;
                MeasurementComponent holderOwner = (MeasurementComponent)holder.owner;
                holderOwner.flush();

                // The pause branch sets pending, so removing it stops an upload posted by a pause
                // less than two seconds earlier from firing.
                DelayedUploadTask pending = (DelayedUploadTask)holder.pending;
                if (pending != null){
                    holderOwner.handler.removeCallbacks(pending);
                }

                MeasurementContext ownerContext = holderOwner.context;
                MeasurementContext.checkPermissions(ownerContext.permissions);
                // The reset check above has already read appSession, so it saw the value left by
                // earlier code, not the one cleared here.
                ownerContext.permissions.appSession.set(false);

                holderOwner.flush();
                // Because enabled starts true, the first resume with ENGAGEMENT_RESET_ON_RESUME
                // set always resets the tracker. After this line, later resumes reset it only when
                // consent is limited.
                holderOwner.enabled = false;

                // The retry happens only when the flag is on and the event manager still reports a
                // registration pending.
                if (ownerContext.consent.getBoolean(null, Flags.TRIGGER_RETRY_ON_RESUME)) {
                    EventManager eventManager = ownerContext.eventManager;
                    MeasurementContext.checkService(eventManager);
                    if (eventManager.registrationPending) {
                        logger = ownerContext.logger;
                        MeasurementContext.checkComponent(logger);
                        logger.info.log("Retrying trigger URI registration in foreground");
                        MeasurementContext.checkService(eventManager);
                        eventManager.retry();
                    }
                }

                SessionTimer sessionTimer = component.sessionTracker;
                MeasurementComponent timerOwner = (MeasurementComponent)sessionTimer.owner;
                timerOwner.flush();
                MeasurementContext timerContext = timerOwner.context;
                // The session timer is started from wall-clock time only when the context reports
                // it is enabled.
                if (timerContext.isEnabled()){
                    timerContext.clock.getClass();
                    sessionTimer.start(System.currentTimeMillis());
                }
                return;
            default:
                component = this.component;
                component.flush();
                component.ensureHandler();
                context = component.context;
                logger = context.logger;
                MeasurementContext.checkComponent(logger);
                long timestamp1 = this.timestamp;
                logger.info.logWithValue("Activity paused, time", timestamp1);

                TaskHolder holder1 = component.uploadTracker;
                MeasurementComponent holderOwner1 = (MeasurementComponent)holder1.owner;
                Clock clock = holderOwner1.context.clock;
                clock.getClass();
                // The delayed task carries both the wall-clock time at posting and the pause
                // timestamp from construction.
                long timestamp2 = System.currentTimeMillis();
                DelayedUploadTask delayedTask = new DelayedUploadTask(holder1, timestamp2, timestamp1);
                // A second pause overwrites pending, so only the most recently posted task can be
                // removed by the resume branch.
                holder1.pending = delayedTask;
                holderOwner1.handler.postDelayed(delayedTask, 2000L);

                // With limited consent the periodic exposure task is stopped on pause; otherwise
                // it keeps its schedule.
                if (context.consent.isLimited()){
                    component.engagementTracker.exposureTask.cancel();
                }
                return;
        }
    }
}
