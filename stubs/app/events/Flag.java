// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** A named analytics feature flag. */
public final class Flag {
    public final String name;

    public Object defaultValue;

    public Flag(String name) {
        this.name = name;
    }

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The flag's value; no remote configuration exists, so it is the default. */
    public Object get(Object context) {
        return defaultValue;
    }
}
