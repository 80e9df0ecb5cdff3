// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package breadcrumbs;

import app.core.BreadcrumbHandler;

/** A source of breadcrumbs (BreadcrumbSource). */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler);
}
