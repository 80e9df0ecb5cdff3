// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** The null value. */
public final class l_2 implements n_2 {
    public Double c() {
        return Double.NaN;
    }

    public String d() {
        return "null";
    }

    public Boolean e() {
        return Boolean.FALSE;
    }
}
