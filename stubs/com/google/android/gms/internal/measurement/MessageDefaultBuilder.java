// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** Builder of a message, starting from its default instance. */
public final class MessageDefaultBuilder {
    public final GeneratedMessage message;

    public MessageDefaultBuilder(GeneratedMessage message) {
        this.message = message;
    }
}
