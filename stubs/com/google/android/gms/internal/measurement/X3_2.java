// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package com.google.android.gms.internal.measurement;

/** A measurement flag; a is the shared one, b() its value (off: no remote configuration exists). */
public final class X3_2 {
    public static final X3_2 a = new X3_2();

    public Object b() {
        return Boolean.FALSE;
    }
}
