// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

/** Appends one breadcrumb, timed from the session start, to the session log. */
public final class BreadcrumbTask implements Runnable {
    private final CrashSession session;
    private final long time;
    private final String message;

    public BreadcrumbTask(CrashSession session, long time, String message, int kind) {
        this.session = session;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (session.log) {
            session.log.add(time + " " + message);
        }
    }
}
