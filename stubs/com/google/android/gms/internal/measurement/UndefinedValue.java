// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** The undefined value. */
public final class UndefinedValue implements ScriptValue {
    public Double toNumber() {
        return Double.NaN;
    }

    public String toText() {
        return "undefined";
    }

    public Boolean toBoolean() {
        return Boolean.FALSE;
    }
}
