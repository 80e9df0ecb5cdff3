// Stands in for Google's data transport runtime (transport-runtime is served, but it uploads to Google's
// logging backend, a Google service not rebuilt here). Nothing is uploaded.
package analytics;

import app.dispatch.TransportConfig;

/** Schedules uploads for one transport context. */
public final class AnalyticsController {
    public TransportConfig transportConfig;
}
