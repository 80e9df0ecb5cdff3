// Stands in for a library view's pressed-state reset (not identified; its members are not public).
package widget;

/** A view whose pressed look is reset after a delayed action. */
public final class PressableView {
    public Runnable pendingAction;

    public void drawableStateChanged() {
    }
}
