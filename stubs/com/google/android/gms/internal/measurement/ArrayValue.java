// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** An array value: length() is its length, get(i) its element i. */
public final class ArrayValue implements ScriptValue {
    private final List<ScriptValue> items = new ArrayList<>();

    public int length() {
        return items.size();
    }

    public ScriptValue get(int index) {
        return items.get(index);
    }

    public Double toNumber() {
        return Double.NaN;
    }

    public String toText() {
        return items.toString();
    }

    public Boolean toBoolean() {
        return Boolean.TRUE;
    }
}
