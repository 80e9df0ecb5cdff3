// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** Enum verifier of a field; ALL accepts every value. */
public final class EnumVerifier {
    public static final EnumVerifier ALL = new EnumVerifier();
}
