// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** A keyed entry of an analytics ranking. */
public final class RankedEntry {
    public final String key;

    public RankedEntry(String key) {
        this.key = key;
    }
}
