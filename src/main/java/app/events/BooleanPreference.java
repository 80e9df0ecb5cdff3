/*
 * Caches one boolean stored in the SharedPreferences of a PermissionState under a non-empty key.
 * The first getValue reads the stored value or defaultValue, and later calls return the cached
 * field. setValue writes through to the store and the cache together.
 */
package app.events;

import android.content.SharedPreferences;

import java.util.Objects;

/***
 * Boolean kept in shared preferences, read once and cached afterwards.
 */
public final class BooleanPreference {

    public final String key;
    public boolean value;
    public boolean loaded;
    public final boolean defaultValue;

    public final PermissionState store;

    public BooleanPreference(final PermissionState store, final String key, final boolean defaultValue) {
        this.store = Objects.requireNonNull(store);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Only the first call touches preferences; after that the loaded flag keeps the cached value,
     * so outside edits to the key are not seen.
     */
    public final boolean getValue() {

        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getBoolean(key, defaultValue);
        }
        return value;
    }

    /**
     * apply() queues the write but returns at once, and the cache is updated right after.
     */
    public final void setValue(final boolean b) {
        final SharedPreferences.Editor edit = store.getPreferences().edit();
        edit.putBoolean(key, b);
        edit.apply();
        value = b;
    }

}
