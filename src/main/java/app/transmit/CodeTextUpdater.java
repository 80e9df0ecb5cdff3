/*
 * Applies loaded code text to the editor on the UI thread in two steps chosen by kind. Kind 0 sets
 * the text size from preferences, posts a kind 1 updater to the text view's queue, moves the
 * cursor to the start and tells the activity that loading is done. Kind 1 later sets the text and
 * dismisses the loading dialog. Both steps share the text reference that CodeFileLoader filled.
 */
package app.transmit;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnovio.nctrans.CodeEditorActivity;
import com.dalnovio.nctrans.R;

public final class CodeTextUpdater implements Runnable {
    public final int kind;
    /**
     * Shared with the loader, whose element holds the decoded file text by the time this runs.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef text;
    public final CodeEditorActivity activity;

    public CodeTextUpdater(CodeEditorActivity activity, kotlin.jvm.internal.Ref.ObjectRef text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        kotlin.jvm.internal.Ref.ObjectRef loadedText = this.text;
        CodeEditorActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                TextView textView = activity.eTextCode;
                if (textView != null) {
                    SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
                    checks.NullChecks.checkNotNullExpressionValue("getDefaultSharedPreferences(...)", preferences);
                    // Text sizes indexed by the stored preference value
                    Double[] sizes = {Double.valueOf(10.0d), Double.valueOf(13.0d), Double.valueOf(15.0d), Double.valueOf(20.0d), Double.valueOf(25.0d)};
                    // The preference is stored as a string index and defaults to 2; for example, 2
                    // gives 15.0 and 4 gives 25.0. A value outside 0 to 4, or one that is not a
                    // number, makes parseInt or the array lookup throw.
                    String size = preferences.getString(activity.getString(R.string.pref_acs_text_size), "2");
                    textView.setTextSize((float) sizes[size != null ? Integer.parseInt(size) : 2].doubleValue());
                    TextView textView2 = activity.eTextCode;
                    if (textView2 != null) {
                        // Setting the text is deferred through the view's queue, so it happens
                        // after this method returns.
                        textView2.post(new CodeTextUpdater(activity, loadedText, 1));
                        EditText editText = activity.eTextCode;
                        if (editText != null) {
                            editText.setSelection(0);
                            // The activity is told here, before the posted step has set the text.
                            activity.onCodeLoaded();
                            return;
                        } else {
                            checks.NullChecks.throwUninitializedPropertyAccessException("eTextCode");
                            throw null;
                        }
                    }
                    checks.NullChecks.throwUninitializedPropertyAccessException("eTextCode");
                    throw null;
                }
                checks.NullChecks.throwUninitializedPropertyAccessException("eTextCode");
                throw null;
            default:
                // Kind 1 and any other kind show the text and then close the loading dialog.
                TextView textView3 = activity.eTextCode;
                if (textView3 != null) {
                    textView3.setText((CharSequence) this.text.element);
                    Dialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    } else {
                        checks.NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                }
                checks.NullChecks.throwUninitializedPropertyAccessException("eTextCode");
                throw null;
        }
    }
}
