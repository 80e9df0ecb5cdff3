/*
 * Owns the engagement tracker, session timer and upload task holder that ActivityTimingTask
 * drives, each given this component as its owner. It also holds a lazily created main-looper
 * handler for delayed uploads.
 */
package app.events;

import android.os.Looper;

import handlers.MainHandler;
import session.SessionTimer;
import tasks.TaskHolder;

public final class MeasurementComponent extends InitializableBaseComponent {

    /**
     * Starts true; ActivityTimingTask clears it on each resume.
     */
    public boolean enabled;
    public final SessionTimer sessionTracker;
    public final UserEngagementTracker engagementTracker;
    public final TaskHolder uploadTracker;
    public MainHandler handler;

    public MeasurementComponent(MeasurementContext context) {
        super(context);
        this.enabled = true;
        this.sessionTracker = new SessionTimer(this);
        this.engagementTracker = new UserEngagementTracker(this);
        this.uploadTracker = new TaskHolder(this);
    }

    @Override
    public final boolean performInitialization() {
        return false;
    }

    /**
     * flush runs first on every call; the handler is created only on the first call and reused
     * afterwards.
     */
    public final void ensureHandler() {
        flush();
        if (this.handler == null) {
            this.handler = new MainHandler(Looper.getMainLooper(), 3);
        }
    }

}
