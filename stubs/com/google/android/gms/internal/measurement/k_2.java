// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** A map value; o holds the members. */
public final class k_2 implements n_2 {
    public final Map<String, n_2> o = new HashMap<>();

    public n_2 p(String key) {
        n_2 value = o.get(key);
        return value != null ? value : n_2.h;
    }

    public Double c() {
        return Double.NaN;
    }

    public String d() {
        return "[object Object]";
    }

    public Boolean e() {
        return Boolean.TRUE;
    }
}
