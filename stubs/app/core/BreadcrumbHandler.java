// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

/** Writes breadcrumbs into a session's log. */
public final class BreadcrumbHandler {
    public final CrashSession session;

    public BreadcrumbHandler(CrashSession session) {
        this.session = session;
    }
}
