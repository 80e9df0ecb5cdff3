// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** The empty repeated field. */
public final class J2_2 implements p2_2 {
    public static final p2_2 s = new J2_2();
}
