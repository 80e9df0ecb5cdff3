// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Keeps the time of the last engagement run. */
public final class ConfigHolder {
    public long lastRecordedTime;

    public void recordTime(long time) {
        lastRecordedTime = time;
    }
}
