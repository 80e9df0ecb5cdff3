/*
 * Handles clicks on a SendFileAdapter row. A row click on a file that no longer exists, in
 * multi-select mode, shows an unavailable warning and stops there. Otherwise a row click shows a
 * FileInfoDialog in multi-select mode and then asks the SendCodeActivity listener to open the
 * file. An icon click removes the item, deletes its file from disk and, when the activity is not
 * in single-file mode, either clears the code view once no files remain or opens the first
 * remaining path.
 */
package app.alvania.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SendCodeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import callbacks.ActivityCallback;
import dialogs.FileEntry;
import dialogs.FileInfoDialog;
import items.SendFileItem;
import checks.NullChecks;

/**
 * Handles row clicks (kind 0) and icon clicks (other kinds) for a SendFileAdapter row.
 */
public final class SendFileClickListener implements View.OnClickListener {
    public final int kind;
    public final SendFileAdapter adapter;
    public final SendFileViewHolder viewHolder;

    public SendFileClickListener(SendFileAdapter adapter, SendFileViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        SendFileItem item;
        SendFileAdapter adapterObj;
        // The binding position is read once before the switch, and both branches index
        // adapter.items with it, so it must point to the clicked item.
        int pos = this.viewHolder.getBindingAdapterPosition();

        switch (kind)
        {
            case 0:
                adapterObj      = this.adapter;
                item            = (SendFileItem) adapterObj.items.get(pos);
                Context ctx     = this.adapter.context;

                if (adapterObj.multiSelect)
                {
                    File fileObj = item.file;

                    // A null file skips this check and goes on to the info dialog; only a file
                    // object that no longer exists on disk triggers the warning.
                    if (fileObj != null && fileObj.exists() == false)
                    {
                        // Both flags are cleared and the row is rebound, so the missing file no
                        // longer shows as checked or passed.
                        item.checked = false;
                        item.passed = false;
                        adapterObj.notifyItemChanged(pos);

                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        builder.setTitle(ctx.getString(R.string.file_not_available_msg_title))
                                .setMessage(ctx.getString(R.string.file_not_available_msg))
                                .setNegativeButton(ctx.getString(R.string.cancel), null)
                                .show();;
                        break;
                    }
                    else
                    {
                        // The dialog receives the item's checked and passed flags and its file,
                        // wrapped in a FileEntry.
                        FileEntry entry = new FileEntry(item.checked, item.passed, item.file);
                        FileInfoDialog dlg = new FileInfoDialog(ctx, entry);
                        dlg.show();
                    }
                }
                // The file is opened unless the not-available notice was shown.
                adapterObj = this.adapter;

                ActivityCallback callback = adapterObj.listener;

                if (callback != null)
                {
                    // The listener is cast to SendCodeActivity, so any other ActivityCallback
                    // implementation would throw ClassCastException here.
                    SendCodeActivity activity = (SendCodeActivity) callback;
                    activity.openFile(item.file);
                }
                break;
            default:
                adapterObj = this.adapter;

                item = (SendFileItem) adapterObj.items.get(pos);
                // The item is fetched before it is removed, so its file can still be deleted
                // afterwards.
                adapterObj.items.remove(pos);
                File fileObj = item.file;

                // The boolean result of File.delete is not checked; the row is removed whether or
                // not the file was deleted.
                if (fileObj != null)
                    fileObj.delete();

                // A count of 1 tells the RecyclerView that exactly one row at pos is gone, so the
                // rows after it move up instead of the whole list being rebound.
                adapterObj.notifyItemRangeRemoved(pos, 1);

                callback = adapterObj.listener;

                if (callback != null)
                {

                    SendCodeActivity activity = (SendCodeActivity) callback;

                    // In single-file mode nothing more changes after the removal.
                    if (!activity.singleFileMode)
                    {
                        // Either no adapter or an empty one counts as no files left.
                        if (activity.fileAdapter == null
                                || activity.fileAdapter.items.size() == 0)
                        {
                            View fileListView = activity.rvFileList;

                            if (fileListView == null) {
                                NullChecks.throwUninitializedPropertyAccessException("rvFileList");
                                // If the helper returned, throw null would raise a
                                // NullPointerException, so this branch never goes on with a null
                                // view.
                                throw null;
                            }

                            fileListView.setVisibility(View.GONE);

                            TextView textCodeView = activity.textCodeView;

                            if (textCodeView == null) {
                                NullChecks.throwUninitializedPropertyAccessException("textCodeView");
                                throw null;
                            }

                            textCodeView.setText("");
                            // currentFile is cleared together with the text, so nothing stays
                            // marked as open.
                            activity.currentFile = null;
                        } else
                        {
                            adapterObj = activity.fileAdapter;

                            NullChecks.checkNotNull(adapterObj);

                            ArrayList pathList = adapterObj .getFilePaths();

                            // An adapter that still has items but returns no paths ends in this
                            // exception, because the first path is required.
                            if (pathList.isEmpty()) {
                                throw new NoSuchElementException("List is empty.");
                            }

                            String firstElement = (String)pathList.get(0);
                            String pathName = (String)firstElement;
                            // The first remaining path becomes the open file; for example, after
                            // removing one of three files, the first of the two left is opened.
                            activity.openFile(new File(pathName));
                        }
                    }
                }
                break;
        }
    }
}
