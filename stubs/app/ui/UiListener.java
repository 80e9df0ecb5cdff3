// Stands in for a library interface that is not identified (merged with Firebase internals into CompositeHelper; no caller).
package app.ui;

/** Hears state and region changes. */
public interface UiListener {
    void onStateChanged(int first, int second, int third, boolean flag);

    void onRegionChanged(int left, int top, int right, int bottom);
}
