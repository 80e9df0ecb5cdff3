// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Bundle;

/** Copies analytics parameters between bundles. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static void addTo(Bundle source, Bundle target, boolean overwrite) {
        if (source == null || target == null) {
            return;
        }
        Bundle copy = new Bundle(source);
        if (!overwrite) {
            for (String key : target.keySet()) {
                copy.remove(key);
            }
        }
        target.putAll(copy);
    }
}
