package navigation;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

/**
 * The enabled OnBackPressedCallback that activity-ktx's addCallback(owner) { } builds: a back press
 * hands the callback itself to the function.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    private final Function1 onBackPressed;

    public BackPressCallback(Function1 onBackPressed) {
        // Enabled from the start, so it takes every back press until disabled.
        super(true);
        this.onBackPressed = onBackPressed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleOnBackPressed() {
        // Passing itself lets the function disable it and let back through.
        onBackPressed.invoke(this);
    }
}
