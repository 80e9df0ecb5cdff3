// Stands in for appcompat's DrawableContainer (a package-private class).
package drawables;

import android.graphics.drawable.Drawable;

/** A drawable that fades from one child drawable to the next. */
public abstract class StateDrawable extends Drawable {
    /**
     * This is empty here; appcompat's DrawableContainer advances the fade and may schedule the
     * next step.
     */
    public void animate(boolean schedule) {
    }
}
