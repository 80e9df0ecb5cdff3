// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package providers;

/** Holds a component's options. */
public final class OptionsHolder {
    public Object value;
}
