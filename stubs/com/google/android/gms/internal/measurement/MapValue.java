// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** A map value and its members. */
public final class MapValue implements ScriptValue {
    public final Map<String, ScriptValue> members = new HashMap<>();

    public ScriptValue get(String key) {
        ScriptValue value = members.get(key);
        return value != null ? value : ScriptValue.UNDEFINED;
    }

    public Double toNumber() {
        return Double.NaN;
    }

    public String toText() {
        return "[object Object]";
    }

    public Boolean toBoolean() {
        return Boolean.TRUE;
    }
}
