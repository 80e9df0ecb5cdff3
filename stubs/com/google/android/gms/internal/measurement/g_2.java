// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A number value. */
public final class g_2 implements n_2 {
    private final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    public Double c() {
        return value;
    }

    public String d() {
        return String.valueOf(value);
    }

    public Boolean e() {
        return !value.isNaN() && value != 0.0;
    }
}
