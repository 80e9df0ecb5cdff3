/*
 * Click handler for FileQueueDialog's two buttons, told apart by index. Index 0 (the close button)
 * only dismisses. Any other index (the clear-queue button) empties the adapter's rows, redraws the
 * list, runs the dialog's onClear hook if one is set, and then dismisses.
 */
package dialogs;

import android.view.View;

import app.alvania.ui.CompareResultAdapter;

public final class FileQueueButtonListener implements View.OnClickListener {
    public final int index;
    public final FileQueueDialog dialog;

    public FileQueueButtonListener(FileQueueDialog fileQueueDialog, int index) {
        this.index = index;
        this.dialog = fileQueueDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                FileQueueDialog fileQueueDialog = this.dialog;
                CompareResultAdapter compareResultAdapter = fileQueueDialog.adapter;
                // The adapter is created in onCreate, so this path throws if a click somehow
                // arrives before that.
                if (compareResultAdapter == null) {
                    checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The rows are removed before notifyDataSetChanged so that the RecyclerView
                // redraws against the now-empty list.
                compareResultAdapter.data.clear();
                androidx.recyclerview.widget.RecyclerView.Adapter listAdapter = fileQueueDialog.adapter;
                if (listAdapter == null) {
                    checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                listAdapter.notifyDataSetChanged();
                // onClear is optional. A null hook is skipped and the dialog still closes.
                r4.a_2 actionCallback = fileQueueDialog.onClear;
                if (actionCallback != null) {
                    actionCallback.a();
                }
                fileQueueDialog.dismiss();
                break;
        }
    }
}
