// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not served here).
package breadcrumbs;

import app.core.BreadcrumbHandler;

/** A source of breadcrumbs (BreadcrumbSource). */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler);
}
