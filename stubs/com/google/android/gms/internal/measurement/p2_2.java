// Stands in for a Firebase Analytics (measurement) protobuf-lite internal; Google service, not served.
package com.google.android.gms.internal.measurement;

/** A repeated field. */
public interface p2_2 {
}
