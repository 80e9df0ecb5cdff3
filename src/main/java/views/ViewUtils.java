/*
 * Visibility shortcuts for single views, plus a pass-through to Kotlin's closeFinally.
 */
package views;

import android.view.View;

/** Visibility helpers for the app's views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void hide(View view) {
        // GONE, unlike INVISIBLE, also removes the view from layout.
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** kotlin.io.CloseableKt.closeFinally. */
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        // Closes the Closeable. When cause is not null, an exception from close is added to cause
        // as suppressed.
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
