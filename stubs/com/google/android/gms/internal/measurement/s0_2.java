// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** Builder of a message, starting from its default instance. */
public final class s0_2 {
    public final j2_2 message;

    public s0_2(j2_2 message) {
        this.message = message;
    }
}
