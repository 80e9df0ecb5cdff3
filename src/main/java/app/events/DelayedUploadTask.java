/*
 * ActivityTimingTask posts this with a two-second delay on pause. When it runs, it hands itself to
 * the owner component's scheduler inside a TaskRunnable of type 3.
 */
package app.events;

import java.util.Objects;

import tasks.TaskHolder;

public final class DelayedUploadTask implements Runnable {

    public final TaskHolder owner;

    public final long timestamp;

    /**
     * The pause timestamp given to ActivityTimingTask; timestamp is the wall-clock time at
     * posting.
     */
    public final long previousTime;

    public DelayedUploadTask(TaskHolder owner, long timestamp, long previousTime) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.timestamp = timestamp;
        this.previousTime = previousTime;
    }

    @Override
    public final void run() {
        MeasurementComponent ownerOwner = (MeasurementComponent) owner.owner;
        MeasurementContext context = ownerOwner.context;
        Scheduler scheduler = context.scheduler;
        MeasurementContext.checkComponent(scheduler);
        scheduler.schedule(new TaskRunnable(3, this));
    }
}
