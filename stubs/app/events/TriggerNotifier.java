// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import java.util.ArrayDeque;
import java.util.Deque;

/** Queues the packages to tell that analytics triggers are available. */
public final class TriggerNotifier {
    public static final class Host {
        public final Context context;

        Host(Context context) {
            this.context = context;
        }
    }

    public final MeasurementContext owner;
    public final Host host;
    public final Deque pending = new ArrayDeque();
    public long lastNotified;

    public TriggerNotifier(MeasurementContext owner) {
        this.owner = owner;
        this.host = new Host(owner.appContext);
    }

    public Scheduler getScheduler() {
        return owner.scheduler;
    }

    public Clock getClock() {
        return owner.clock;
    }

    public Logger getLogger() {
        return owner.logger;
    }

    public void finish() {
    }
}
