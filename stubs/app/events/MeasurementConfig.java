// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Analytics feature flags; every flag is off here. */
public final class MeasurementConfig {
    public boolean isEnabled(String appId, Flag flag) {
        return false;
    }
}
