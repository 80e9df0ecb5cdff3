// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The crash controller: its workers, report sender and report-action outcome. */
public final class CrashController {
    public final CrashWorkers workers = new CrashWorkers();
    public final ReportManager reportManager = new ReportManager();
    public final TaskCompletionSource reportActionSource = new TaskCompletionSource();
    public final CrashSession session = new CrashSession();

    public static void ensureInitialized(CrashController controller) {
        if (controller == null) {
            throw new IllegalStateException("Crash controller not created");
        }
    }
}
