// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A truth value. */
public final class BooleanValue implements ScriptValue {
    private final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    public Double toNumber() {
        return value ? 1.0 : 0.0;
    }

    public String toText() {
        return value.toString();
    }

    public Boolean toBoolean() {
        return value;
    }
}
