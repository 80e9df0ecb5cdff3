// Stands in for Firebase Crashlytics' CurrentTimeProvider (crash reports are a Google service, not rebuilt here).
package app.events;

/** Supplies the current time to the crash-report settings parser. */
public interface JsmIconRunnable {
    long getCurrentTimeMillis();
}
