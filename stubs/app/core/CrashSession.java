// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

import java.util.ArrayList;
import java.util.List;

/** A crash-report session: its start time, workers and breadcrumb log. */
public final class CrashSession {
    public final long startTime = System.currentTimeMillis();
    public final CrashWorkers workers = new CrashWorkers();
    public final List<String> log = new ArrayList<>();
}
