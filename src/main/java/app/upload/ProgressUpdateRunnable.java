/*
 * Runs one of three UI updates, chosen by which constructor built it and recorded in mode; the
 * single enabled flag picks the success or failure wording in each. Mode 0 shows an alert about an
 * auth reset on the Context held in a TaskWrapper's payload. Mode 1 updates a MainActivity's auth
 * card and hint text. Mode 2 marks every FileTask in a SendCodeActivity's punching dialog for
 * rewrite, refreshes the list and shows a report dialog. Because it changes views, it must run on
 * the UI thread.
 */
package app.upload;

import alerts.AlertDialogBuilder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

import java.util.Iterator;

import auth.session.TaskWrapper;


import app.alvania.ui.ResultAdapter;

import app.data.FileTask;

import dialogs.RememberChoiceListener;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressUpdateRunnable implements Runnable {
    /**
     * Fixed by the constructor used: 0 for the TaskWrapper one, 1 for the MainActivity one, 2 for
     * the SendCodeActivity one.
     */
    public final int mode;
    /**
     * Its real type depends on mode and is cast in run(), so mode and target must always be set
     * together.
     */
    public final Object target;

    public final boolean enabled;

    public ProgressUpdateRunnable(MainActivity mainActivity, boolean enabled) {
        this.mode = 1;
        this.target = mainActivity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 builds its dialog on the TaskWrapper's payload, which must be a Context
                // or the cast throws.
                int messageId = this.enabled ? R.string.auth_reset_success : R.string.auth_reset_failed;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) ((TaskWrapper) this.target).payload);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(messageId);
                alertDialogBuilder.setPositiveButton(R.string.label_confirm, null);
                alertDialogBuilder.show();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                View view = mainActivity.cardAuthInfo;
                if (view == null) {
                    // Kotlin lateinit check: this throws if cardAuthInfo has not been assigned
                    // yet, and the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("cardAuthInfo");
                    throw null;
                }
                boolean enabled = this.enabled;
                // With enabled true the card stops taking clicks and hint_index_auth_status2 is
                // shown; with false it becomes clickable again and hint_index_auth_status is
                // shown.
                view.setClickable(!enabled);
                int hintId = enabled ? R.string.hint_index_auth_status2 : R.string.hint_index_auth_status;
                TextView textView = mainActivity.textAuthInfo;
                if (textView != null) {
                    textView.setText(hintId);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("textAuthInfo");
                    throw null;
                }
            default:
                // Mode 2, and any other mode value, ends up here; when the activity has no
                // punching dialog, nothing happens.
                PunchingCodeDialog punchingCodeDialog = ((SendCodeActivity) this.target).punchingDialog;
                if (punchingCodeDialog != null) {
                    ResultAdapter adapter = punchingCodeDialog.adapter;
                    if (adapter != null) {
                        Iterator it = adapter.items.iterator();
                        while (it.hasNext()) {
                            ((FileTask) it.next()).needsRewrite = true;
                        }
                        // Needed so the list redraws after the flags change.
                        adapter.notifyDataSetChanged();
                    }
                    // busy is cleared before the result dialog is shown. The confirm button's
                    // listener receives the outcome and the dialog.
                    punchingCodeDialog.busy = false;
                    Context context = punchingCodeDialog.getContext();
                    AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(context);
                    String string = context.getString(R.string.app_name);
                    alertDialogBuilder2.setTitle(string);
                    boolean succeeded = this.enabled;
                    alertDialogBuilder2.setMessage(context.getString(succeeded ? R.string.device_report_success : R.string.device_report_failed));
                    alertDialogBuilder2.setNegativeButton(context.getString(R.string.label_confirm), new RememberChoiceListener(succeeded, punchingCodeDialog));
                    alertDialogBuilder2.show();
                }
                return;
        }
    }

    /**
     * Mode 2 constructor; the code argument is not stored.
     */
    public ProgressUpdateRunnable(SendCodeActivity target, int code, boolean enabled) {
        this.mode = 2;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * The flag comes first here, unlike in the other two constructors.
     */
    public ProgressUpdateRunnable(boolean enabled, TaskWrapper context) {
        this.mode = 0;
        this.enabled = enabled;
        this.target = context;
    }
}
