// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Uploads the stored analytics events; there is no analytics server, so an upload only logs. */
public final class UploadController {
    public final MeasurementContext context;
    public final ConfigSource configSource = new ConfigSource();
    public final java.util.concurrent.atomic.AtomicBoolean initialized = new java.util.concurrent.atomic.AtomicBoolean();
    public int expectedComponents;
    public int initializedComponents;
    public NetworkMonitor networkMonitor;
    public EventDatabase database;
    public UploadState uploadState;
    public EventStore eventStore;
    public UploadQueue uploadQueue;
    public SessionManager sessionManager;
    public UploadTrigger trigger;

    public UploadController(MeasurementContext context) {
        this.context = context;
    }

    public static void ensureInitialized(Object component) {
        MeasurementContext.ensureInitialized(component);
    }

    public Scheduler getWorker() {
        return context.scheduler;
    }

    public ConsentSettings getSettings() {
        return context.settings;
    }

    public Logger getLogger() {
        return context.logger;
    }

    public com.google.android.gms.common.util.Clock getClock() {
        return context.clock;
    }

    public void processUploads() {
        android.util.Log.v("FA", "upload skipped: no analytics service");
    }
}
