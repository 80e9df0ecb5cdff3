// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** Base of the generated messages: m registers a default instance, o answers the runtime's questions. */
public abstract class j2_2 {
    public static void m(Class<?> type, j2_2 defaultInstance) {
    }

    public abstract Object o(int method);
}
