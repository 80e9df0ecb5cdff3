// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The analytics feature flags the app's code reads. */
public final class Flags {
    public static final Flag EXTENDED_CONSENT_LISTENER = new Flag("measurement.tcf.consent_listener_extended");
    public static final Flag ENGAGEMENT_INTERVAL = new Flag("measurement.engagement_interval", 3600000L);
    public static final Flag SGTM_UPLOAD = new Flag("measurement.sgtm.upload");
    public static final Flag SGTM_UPLOAD_LATENCY = new Flag("measurement.sgtm.upload_latency");
    public static final Flag TRIGGER_URI_MAX_AGE = new Flag("measurement.trigger_uri.max_age", 0L);
    public static final Flag UPLOAD_DELAY = new Flag("measurement.upload.delay", 0L);
    public static final Flag DEDUPE_SEQUENCE_TIMESTAMPS = new Flag("measurement.audience.dedupe_sequence_timestamps");
    public static final Flag TRIGGER_NOTIFICATIONS = new Flag("measurement.rb.attribution.notify_app_delayed_event");
    public static final Flag ENGAGEMENT_RESET_ON_RESUME = new Flag("measurement.engagement.reset_on_resume");
    public static final Flag TRIGGER_RETRY_ON_RESUME = new Flag("measurement.rb.attribution.retry_on_resume");
}
