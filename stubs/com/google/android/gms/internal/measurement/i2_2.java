// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A message builder: p is the message being built, e() gives it. */
public final class i2_2 {
    public final Object p;

    public i2_2(Object p) {
        this.p = p;
    }

    /** Makes p writable before a change; it always is here. */
    public void b() {
    }

    public Object e() {
        return p;
    }
}
