// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A truth value. */
public final class e_2 implements n_2 {
    private final Boolean value;

    public e_2(Boolean value) {
        this.value = value;
    }

    public Double c() {
        return value ? 1.0 : 0.0;
    }

    public String d() {
        return value.toString();
    }

    public Boolean e() {
        return value;
    }
}
