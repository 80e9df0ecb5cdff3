// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package app.events;

/** The analytics consent state; with no consent given, results are limited. */
public final class ConsentSettings {
    public boolean isLimited() {
        return true;
    }

    /** A consent flag's value; no remote configuration exists, so it is off. */
    public boolean getBoolean(String appId, Flag flag) {
        return false;
    }
}
