// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** The analytics feature flags the app's code reads. */
public final class Flags {
    public static final Flag EXTENDED_CONSENT_LISTENER = new Flag("measurement.tcf.consent_listener_extended");
    public static final Flag ENGAGEMENT_INTERVAL = new Flag("measurement.engagement_interval", 3600000L);
    public static final Flag DEDUPE_SEQUENCE_TIMESTAMPS = new Flag("measurement.audience.dedupe_sequence_timestamps");
    public static final Flag TRIGGER_NOTIFICATIONS = new Flag("measurement.rb.attribution.notify_app_delayed_event");
}
