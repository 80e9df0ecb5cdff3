/*
 * Non-cancelable dialog with an indeterminate progress bar, a message and an optional cancel
 * button. message and cancelVisibility can be set before onCreate: they are stored in fields and
 * applied when the views are created. setMessage and setMessageRes also update the text view
 * directly once it exists.
 */
package dialogs;

import android.view.ViewGroup;
import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

public final class ProgressDialog extends Dialog {
    /**
     * A View visibility constant, GONE by default, so the cancel button stays hidden unless this
     * is set to VISIBLE before onCreate. Later changes are not applied to the button.
     */
    public int cancelVisibility;
    public Button cancelButton;
    /**
     * Never null: it starts as an empty string, and setMessage rejects null.
     */
    public String message;
    public TextView messageView;
    public r4.ActionCallback onCancel;
    public ProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context, 2131952001);
        this.cancelVisibility = View.GONE;
        this.message = "";
        checks.NullChecks.checkNotNullParameter("context", context);
    }

    /**
     * Resolves the string resource at call time. Before onCreate only the field changes, and
     * onCreate later copies it into the view.
     */
    public final void setMessageRes(int resId) {
        String string = getContext().getString(resId);
        this.message = string;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(string);
        }
    }

    public final void setMessage(String message) {
        checks.NullChecks.checkNotNullParameter("str", message);
        this.message = message;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(message);
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.progress_dialog);
        // Back presses and touches outside do not close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.progressBar = findViewById(R.id.progress);
        this.messageView = findViewById(R.id.tvMessage);
        this.cancelButton = findViewById(R.id.btnCancel);
        // The cancel button is required in the layout and throws if absent. The progress bar and
        // message view below are optional and skipped when missing.
        Button button = this.cancelButton;
        if (button == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("btnCancel");
            throw null;
        }
        button.setVisibility(this.cancelVisibility);
        Button button2 = this.cancelButton;
        if (button2 != null) {
            button2.setOnClickListener(new listeners.ButtonClickListener(9, this));
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setIndeterminate(true);
            }
            TextView textView = this.messageView;
            if (textView != null) {
                textView.setText(this.message);
                return;
            }
            return;
        }
        checks.NullChecks.throwUninitializedPropertyAccessException("btnCancel");
        throw null;
    }
}
