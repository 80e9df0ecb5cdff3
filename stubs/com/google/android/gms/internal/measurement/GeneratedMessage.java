// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** Base of the generated messages: registerDefaultInstance registers a default instance, dynamicMethod answers the runtime's questions. */
public abstract class GeneratedMessage {
    public static void registerDefaultInstance(Class<?> type, GeneratedMessage defaultInstance) {
    }

    public abstract Object dynamicMethod(int method);
}
