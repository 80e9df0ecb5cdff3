// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** Enum verifier of a field; k accepts every value. */
public final class t0_2 {
    public static final t0_2 k = new t0_2();
}
