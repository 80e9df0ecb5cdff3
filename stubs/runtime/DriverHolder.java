// Stands in for Firebase Analytics' script-engine scope (measurement internals): analytics is a Google service, not rebuilt here.
package runtime;

import com.google.android.gms.internal.measurement.n_2;

import java.util.HashMap;
import java.util.Map;

/** Named values of a script run, e.g. "runtime.counter". */
public final class DriverHolder {
    private final Map<String, n_2> values = new HashMap<>();

    public n_2 get(String name) {
        n_2 value = values.get(name);
        return value != null ? value : n_2.h;
    }

    public void set(String name, n_2 value) {
        values.put(name, value);
    }
}
