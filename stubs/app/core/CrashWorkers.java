// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

/** The Crashlytics workers. */
public final class CrashWorkers {
    public final CrashWorker commonWorker = new CrashWorker();
}
