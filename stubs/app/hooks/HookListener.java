// Stands in for a library interface that is not identified (merged with Firebase internals into CompositeHelper; no caller).
package app.hooks;

/** Hears signals and named values, and has a label. */
public interface HookListener {
    void onSignal();

    String getLabel();

    void onValue(String name, long value);
}
