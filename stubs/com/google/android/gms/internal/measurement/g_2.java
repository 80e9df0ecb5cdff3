// Stands in for a Firebase Analytics (measurement) internal value type; Google service, not served.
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
