// Stands in for a Firebase holder of a component's options (not identified; Firebase services are not rebuilt here).
package providers;

/** Holds a component's options. */
public final class OptionsHolder {
    public Object value;
}
