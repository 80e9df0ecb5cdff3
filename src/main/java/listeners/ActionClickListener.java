package listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener of the custom controls: runs the callback the control was given. The tag tells
 * the buttons apart (document 0, close 1, control 2, dashboard detail 3).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final int tag;

    public ActionClickListener(Function0 callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke();
    }
}
