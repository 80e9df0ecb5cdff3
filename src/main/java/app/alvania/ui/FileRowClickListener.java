/*
 * Forwards a click on a compare-result file row to one of two callbacks held by the owning
 * CompareResultAdapter, passing the row's absolute adapter position. The kind given at
 * construction picks the callback: 0 uses activityRef, and any other value uses noResultIds. A
 * null callback makes the click do nothing.
 */
package app.alvania.ui;

import android.view.View;

import dialogs.FileQueueCallback;

public final class FileRowClickListener implements View.OnClickListener {
    public final FileRowViewHolder viewHolder;
    public final CompareResultAdapter owner;
    public final int kind;

    public FileRowClickListener(CompareResultAdapter owner, FileRowViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View ctx)
    {
        switch (this.kind)
        {
            case 0:
                FileQueueCallback callback =(FileQueueCallback) this.owner.activityRef;

                if (callback != null)
                {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    int position = this.viewHolder.getAbsoluteAdapterPosition();
                    callback.invoke(position);
                }
                break;

            default:
                callback = (FileQueueCallback) this.owner.noResultIds;

                if (callback != null)
                {
                    int position = this.viewHolder.getAbsoluteAdapterPosition();
                    callback.invoke(position);
                }
                break;
        }
    }
}
