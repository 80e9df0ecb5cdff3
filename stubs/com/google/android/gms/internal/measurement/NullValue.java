// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** The null value. */
public final class NullValue implements ScriptValue {
    public Double toNumber() {
        return Double.NaN;
    }

    public String toText() {
        return "null";
    }

    public Boolean toBoolean() {
        return Boolean.FALSE;
    }
}
