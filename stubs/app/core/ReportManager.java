// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

/** Sends cached crash reports; there is no report server here, so nothing is sent. */
public final class ReportManager {
    public void sendReports(CrashWorker worker, Object options) {
    }
}
