// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A number value. */
public final class NumberValue implements ScriptValue {
    private final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    public Double toNumber() {
        return value;
    }

    public String toText() {
        return String.valueOf(value);
    }

    public Boolean toBoolean() {
        return !value.isNaN() && value != 0.0;
    }
}
