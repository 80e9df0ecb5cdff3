// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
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
