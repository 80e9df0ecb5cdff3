// Stands in for a Firebase Analytics (measurement) protobuf-lite internal; Google service, not served.
package com.google.android.gms.internal.measurement;

/** Element message of the repeated field. */
public final class d1_2 {
}
