// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** An analytics event-filter configuration message. */
public final class EventFilterConfig {
}
