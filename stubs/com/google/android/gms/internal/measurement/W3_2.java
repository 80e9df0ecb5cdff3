// Stands in for Firebase Analytics (measurement) internals; a Google service, not served here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** A measurement flag group. */
public final class W3_2 {
}
