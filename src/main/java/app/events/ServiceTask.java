/*
 * Work item whose kind, fixed by the constructor used, decides what execute does with the stored
 * target. Kind 0 records user engagement and stamps the config holder's time. Kind 1 starts an
 * upload, and kind 2 sends one pending trigger notification broadcast. UserEngagementTracker
 * creates a kind-0 task as its exposure timer and reschedules it after each recorded engagement.
 */
package app.events;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.Objects;

public final class ServiceTask extends BaseTask {

    /**
     * Each constructor sets kind and target together, so the cast in each execute branch matches
     * the stored object.
     */
    public final int kind;
    public final Object target;

    public ServiceTask(UserEngagementTracker tracker, AppComponents components) {
        super(components);
        kind = 0;
        Objects.requireNonNull(tracker);
        this.target = tracker;
    }

    @Override
    public final void execute(){
        switch(kind) {
            case 0:
                UserEngagementTracker tracker = (UserEngagementTracker)target;
                MeasurementComponent ownerOwner = tracker.owner;
                ownerOwner.flush();
                MeasurementContext context = ownerOwner.context;
                context.clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Passing false, false means not an app open and not backgrounded: an exposure
                // under 1000 ms is skipped, otherwise an _e event is logged.
                tracker.recordEngagement(false, false, elapsedRealtime);
                ConfigHolder configHolder = context.configHolder;
                MeasurementContext.checkConfigHolder(configHolder);
                context.clock.getClass();
                configHolder.recordTime(SystemClock.elapsedRealtime());
                break;
            case 1:
                UploadTracker uploadTracker = (UploadTracker)target;
                uploadTracker.ensureReady();
                Logger logger = uploadTracker.context.logger;
                MeasurementContext.checkComponent(logger);
                logger.info.log("Starting upload from DelayedRunnable");
                uploadTracker.uploader.upload();
                break;
            default:
                TriggerNotifier notifier = (TriggerNotifier) target;

                notifier.getScheduler().drain();
                // At most one package is handled per run; an empty queue yields null, leaving only
                // finish to run.
                String packagename = (String)notifier.pending.pollFirst();
                if (packagename != null) {
                    notifier.getClock().getClass();
                    notifier.lastNotified = SystemClock.elapsedRealtime();

                    Logger breadLogger = notifier.getLogger();
                    breadLogger.info.logWithValue("Sending trigger URI notification to app", packagename);
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packagename);

                    Context localContext = notifier.host.context;
                    // Below API 34 a plain broadcast is sent; from 34 on it goes with options
                    // built from BroadcastOptions.makeBasic.
                    if (Build.VERSION.SDK_INT < 34) {
                        localContext.sendBroadcast(intent);
                    } else {
                        BroadcastCompat.sendWithOptions(localContext, intent, BroadcastCompat.makeOptions(BroadcastOptions.makeBasic()).toBundle());
                    }
                }

                // finish runs whether or not a package was taken.
                notifier.finish();
                break;
        }
    }

    public ServiceTask(UploadTracker uploadTracker, AppComponents context) {
        super(context);
        this.kind = 1;
        Objects.requireNonNull(uploadTracker);
        this.target = uploadTracker;
    }

    public ServiceTask(TriggerNotifier tracker, AppComponents context) {
        super(context);
        this.kind = 2;
        Objects.requireNonNull(tracker);
        this.target = tracker;
    }

}
