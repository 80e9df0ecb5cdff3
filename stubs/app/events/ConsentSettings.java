// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The analytics consent state; with no consent given, results are limited. */
public final class ConsentSettings {
    public ConfigSource source;
    public String endpoint;

    public boolean isLimited() {
        return true;
    }

    /** A consent flag's value; no remote configuration exists, so it is off. */
    public boolean getBoolean(String appId, Flag flag) {
        return false;
    }

    /** A numeric flag's value; no remote configuration exists, so it is 0. */
    public long getLong(String appId, Flag flag) {
        return 0L;
    }

    /** The settings come from the app's own configuration, not from a client-side source. */
    public boolean isClientSide() {
        return false;
    }
}
