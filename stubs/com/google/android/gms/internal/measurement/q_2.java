// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A text value. */
public final class q_2 implements n_2 {
    private final String value;

    public q_2(String value) {
        this.value = value;
    }

    public Double c() {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public String d() {
        return value;
    }

    public Boolean e() {
        return !value.isEmpty();
    }
}
