/*
 * Watches layout changes to decide whether the soft keyboard is open, and switches the keyboard
 * buttons to match. Kind 0 serves the code editor, which has both a hide and a show button, and
 * any other kind serves the send screen, which has only a hide button. Each call compares the
 * height of the whole view tree with the height of the activity's root view. A gap larger than a
 * tenth of the decor view's bottom counts as an open keyboard.
 */
package app.transmit;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalnovio.nctrans.CodeEditorActivity;
import com.dalnovio.nctrans.SendCodeActivity;

/** Shows or hides the keyboard buttons depending on whether the soft keyboard takes up more than a tenth of the window. */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    /**
     * Cast on each layout pass to the activity that matches kind, so a mismatched kind makes the
     * cast throw.
     */
    public final androidx.appcompat.app.AppCompatActivity host;

    public KeyboardVisibilityListener(androidx.appcompat.app.AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                CodeEditorActivity codeEditorActivity = (CodeEditorActivity) this.host;
                View view = codeEditorActivity.rootView;
                // With no root view yet, nothing changes.
                if (view != null) {
                    // This holds the full tree's height, not a difference; the difference is taken
                    // in the comparison below.
                    int heightDiff = view.getRootView().getHeight();
                    View view2 = codeEditorActivity.rootView;
                    checks.NullChecks.checkNotNull(view2);
                    // Example: a tree of 2000, a root of 1200 and a decor bottom of 2000 give a
                    // gap of 800 against a limit of 200 (integer division), so the keyboard counts
                    // as open and this branch is skipped.
                    if (heightDiff - view2.getHeight() <= codeEditorActivity.getWindow().getDecorView().getBottom() / 10) {
                        View view3 = codeEditorActivity.btnHideKeyboard;
                        if (view3 == null) {
                            checks.NullChecks.throwUninitializedPropertyAccessException("btnHideKeyboard");
                            throw null;
                        }
                        view3.setVisibility(View.GONE);
                        View view4 = codeEditorActivity.btnShowKeyboard;
                        if (view4 == null) {
                            checks.NullChecks.throwUninitializedPropertyAccessException("btnShowKeyboard");
                            throw null;
                        }
                        // With the keyboard closed, the show button appears only when the editor
                        // is not read-only.
                        view4.setVisibility(codeEditorActivity.readOnly ? View.GONE : View.VISIBLE);
                        return;
                    }
                    View view5 = codeEditorActivity.btnHideKeyboard;
                    if (view5 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("btnHideKeyboard");
                        throw null;
                    }
                    // With the keyboard open, only the hide button is visible.
                    view5.setVisibility(View.VISIBLE);
                    View view6 = codeEditorActivity.btnShowKeyboard;
                    if (view6 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("btnShowKeyboard");
                        throw null;
                    }
                    view6.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                SendCodeActivity sendCodeActivity = (SendCodeActivity) this.host;
                View view7 = sendCodeActivity.rootView;
                if (view7 != null) {
                    int heightDiff2 = view7.getRootView().getHeight();
                    View view8 = sendCodeActivity.rootView;
                    checks.NullChecks.checkNotNull(view8);
                    // Same test as kind 0 with the comparison turned around, so this branch is the
                    // open-keyboard case.
                    if (heightDiff2 - view8.getHeight() > sendCodeActivity.getWindow().getDecorView().getBottom() / 10) {
                        View view9 = sendCodeActivity.btnHideKeyboard;
                        if (view9 != null) {
                            view9.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            checks.NullChecks.throwUninitializedPropertyAccessException("btnHideKeyboard");
                            throw null;
                        }
                    }
                    View view10 = sendCodeActivity.btnHideKeyboard;
                    if (view10 != null) {
                        // With the keyboard closed, the send screen has no show button to reveal.
                        view10.setVisibility(View.GONE);
                        return;
                    } else {
                        checks.NullChecks.throwUninitializedPropertyAccessException("btnHideKeyboard");
                        throw null;
                    }
                }
                return;
        }
    }
}
