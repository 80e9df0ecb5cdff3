// Stands in for Firebase Analytics' script-engine scope (measurement internals): analytics is a Google service, not rebuilt here.
package runtime;

import com.google.android.gms.internal.measurement.ScriptValue;

import java.util.HashMap;
import java.util.Map;

/** Named values of a script run, e.g. "runtime.counter". */
public final class DriverHolder {
    private final Map<String, ScriptValue> values = new HashMap<>();

    public ScriptValue get(String name) {
        ScriptValue value = values.get(name);
        return value != null ? value : ScriptValue.UNDEFINED;
    }

    public void set(String name, ScriptValue value) {
        values.put(name, value);
    }
}
