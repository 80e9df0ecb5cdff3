// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A script value: number toNumber(), text toText(), truth toBoolean(). */
public interface ScriptValue {
    ScriptValue UNDEFINED = new UndefinedValue();
    ScriptValue NULL = new NullValue();

    Double toNumber();

    String toText();

    Boolean toBoolean();
}
