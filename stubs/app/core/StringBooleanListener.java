// Stands in for a Firebase-internal callback taking a key and a flag (not identified; Firebase services are not rebuilt here).
package app.core;

/** Told a flag for a key. */
public interface StringBooleanListener {
    void onResult(String key, Boolean value);
}
