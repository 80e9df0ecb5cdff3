// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A text value. */
public final class TextValue implements ScriptValue {
    private final String value;

    public TextValue(String value) {
        this.value = value;
    }

    public Double toNumber() {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public String toText() {
        return value;
    }

    public Boolean toBoolean() {
        return !value.isEmpty();
    }
}
