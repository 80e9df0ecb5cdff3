// Stands in for a Firebase Analytics (measurement) internal value type; Google service, not served.
package com.google.android.gms.internal.measurement;

/** The undefined value. */
public final class r_2 implements n_2 {
    public Double c() {
        return Double.NaN;
    }

    public String d() {
        return "undefined";
    }

    public Boolean e() {
        return Boolean.FALSE;
    }
}
