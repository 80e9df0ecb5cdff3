// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A message builder: message is the message being built, build() gives it. */
public final class MessageBuilder {
    public final Object message;

    public MessageBuilder(Object message) {
        this.message = message;
    }

    /** Makes the message writable before a change; it always is here. */
    public void copyOnWrite() {
    }

    public Object build() {
        return message;
    }
}
