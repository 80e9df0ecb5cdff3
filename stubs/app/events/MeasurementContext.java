// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.content.Context;

/** The analytics runtime: its log, worker and flags. */
public final class MeasurementContext implements AppComponents {
    public final Context appContext;
    public final Logger logger = new Logger();
    public final Scheduler scheduler = new Scheduler();
    public final MeasurementConfig config = new MeasurementConfig();
    public int componentCount;
    public final java.util.concurrent.atomic.AtomicInteger initializedCount = new java.util.concurrent.atomic.AtomicInteger();

    public final com.google.android.gms.common.util.Clock clock = com.google.android.gms.common.util.DefaultClock.getInstance();
    public final PermissionState permissions;
    public final ConsentSettings consent = new ConsentSettings();
    public final EventLogger eventLogger = new EventLogger();
    public final EventManager eventManager = new EventManager();
    public final ConfigHolder configHolder = new ConfigHolder();
    public final ConsentSettings settings = consent;
    public final PermissionState permissionState;
    public final ServiceUtils serviceUtils = new ServiceUtils();
    public final UploadTracker uploadScheduler = new UploadTracker(this);
    private final ServiceClient serviceClient = new ServiceClient(this);

    public MeasurementContext(Context appContext) {
        this.appContext = appContext;
        this.permissions = appContext != null ? new PermissionState(appContext) : null;
        this.permissionState = permissions;
        this.eventManager.context = this;
        this.eventManager.consentTask = new DelayedTask(this);
    }

    private static MeasurementContext instance;

    /** The one analytics runtime of the process. */
    public static synchronized MeasurementContext getInstance(Context context, Object params, Object id) {
        if (instance == null) {
            instance = new MeasurementContext(context.getApplicationContext());
        }
        return instance;
    }

    /** Analytics collection is off: there is no analytics service. */
    public boolean isEnabled() {
        return false;
    }

    public static void checkPermissions(Object permissions) {
        ensureInitialized(permissions);
    }

    public static void checkService(Object service) {
        ensureInitialized(service);
    }

    public static void checkConfigHolder(Object holder) {
        ensureInitialized(holder);
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public com.google.android.gms.common.util.Clock getClock() {
        return clock;
    }

    @Override
    public metrics.AppMetrics getAppMetrics() {
        return new metrics.AppMetrics();
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    /** Fails when a component is missing. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkComponent(Object component) {
        ensureInitialized(component);
    }

    public static void checkInitialized(Object component) {
        ensureInitialized(component);
    }

    public static void ensureReady(Object component) {
        ensureInitialized(component);
    }

    public static void ensureStarted(Object component) {
        ensureInitialized(component);
    }

    public static void ensureNotNull(Object component) {
        ensureInitialized(component);
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }
}
