// Stands in for Google's datatransport runtime (transport-runtime; a Google library, not served here). Nothing is uploaded.
package analytics;

import app.dispatch.TransportConfig;

/** Schedules uploads for one transport context. */
public final class AnalyticsController {
    public TransportConfig transportConfig;
}
