// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** An array value: v() is its length, w(i) its element i. */
public final class d_2 implements n_2 {
    private final List<n_2> items = new ArrayList<>();

    public int v() {
        return items.size();
    }

    public n_2 w(int index) {
        return items.get(index);
    }

    public Double c() {
        return Double.NaN;
    }

    public String d() {
        return items.toString();
    }

    public Boolean e() {
        return Boolean.TRUE;
    }
}
