// Stands in for androidx.core ViewCompat's map of view animators (a private field).
package views;

import java.util.WeakHashMap;

/** The animators started on views. */
public final class ViewState {
    public static final WeakHashMap animators = new WeakHashMap();
}
