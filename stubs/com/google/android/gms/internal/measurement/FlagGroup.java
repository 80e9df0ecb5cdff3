// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** A measurement flag group. */
public final class FlagGroup {
}
