// Stands in for Firebase Analytics' connector registrar: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.firebase.analytics.connector.internal;

import app.dispatch.ComponentSource;

/** Makes the analytics connector; there is no analytics service here, so there is none. */
public final class AnalyticsConnectorRegistrar {
    public static Object zza(ComponentSource container) {
        return null;
    }
}
