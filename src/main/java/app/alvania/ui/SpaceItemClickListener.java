/*
 * Dispatches clicks for a SpaceAdapter row by the kind given at construction: 0 for the row, 1 for
 * the button that asks to confirm deletion, 2 for share, and any other value for rename. Each kind
 * reads the clicked item from the adapter at the holder's binding position, taken at click time.
 * Row clicks open, navigate or toggle selection depending on the adapter's readOnly, browseOnly
 * and selectionMode flags. The dialog and share actions hand off to SpaceChooserActivity,
 * SpaceChooserOkListener and SpaceChooserRenameListener.
 */
package app.alvania.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.dalnovio.nctrans.SpaceChooserActivity;
import com.dalnovio.nctrans.R;

import app.drive.DriveFile;
import app.data.SelectableItem;
import checks.NullChecks;
import app.transmit.SpaceChooserOkListener;
import app.transmit.SpaceChooserRenameListener;

public final class SpaceItemClickListener implements View.OnClickListener {

    public final int kind;
    public final SpaceAdapter adapter;
    public final SpaceViewHolder viewHolder;

    public SpaceItemClickListener(SpaceAdapter adapter, SpaceViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View it)
    {
        DriveFile file;

        switch (this.kind)
        {
            case 0:

                int pos = this.viewHolder.getBindingAdapterPosition();
                SelectableItem itemObj = ((SelectableItem)this.adapter.items.get(pos));

                // In a read-only adapter, only directories react to a row click; files are
                // ignored.
                if (!(this.adapter.readOnly) || itemObj.storageFile.isDirectory())
                {
                    // When browseOnly is set, the else branch below only opens directories; files
                    // do nothing and nothing gets selected.
                    if (!(this.adapter.browseOnly))
                    {
                        // Outside selection mode, the click opens the item through onFileSelected.
                        if (!(this.adapter.selectionMode))
                        {
                            this.adapter.activity.onFileSelected(itemObj.storageFile);
                        }
                        else
                        {
                            // Inside selection mode, the click toggles the item, rebinds its row
                            // and updates selectedItems to match.
                            itemObj.selected = !(itemObj.selected);
                            this.adapter.notifyItemChanged(pos);
                            if (itemObj.selected)
                                this.adapter.selectedItems.add(itemObj);
                            else
                                this.adapter.selectedItems.remove(itemObj);

                            // Unselecting the last item leaves selection mode through
                            // clearSelection; otherwise the activity gets the new count, so three
                            // selected items with one tapped off report 2.
                            if (this.adapter.selectedItems.isEmpty() == false)
                                this.adapter.activity.onSelectionCountChanged(this.adapter.selectedItems.size());
                            else
                                this.adapter.clearSelection();
                        }
                    }
                    else if (itemObj.storageFile.isDirectory())
                        this.adapter.activity.onFileSelected(itemObj.storageFile);
                }
                break;
            case 1:

                int  pos2   = this.viewHolder.getBindingAdapterPosition();
                file        = ((SelectableItem) this.adapter.items.get(pos2)).storageFile;
                SpaceChooserActivity activity = this.adapter.activity;

                // No dialog is shown while isBusyBlocked returns true.
                if (!activity.isBusyBlocked())
                {
                    // The positive button hands the file and the position captured now to
                    // SpaceChooserOkListener; cancelling does nothing.
                    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.title_confirm))
                            .setMessage(activity.getString(R.string.msg_delete_file, file.getFileName()))
                            .setPositiveButton(activity.getText(R.string.btn_delete), new SpaceChooserOkListener(activity, file, pos2))
                            .setNegativeButton(activity.getString(R.string.btn_negative_cancel), null).show();
                }
                break;
            case 2:

                int  pos3   = this.viewHolder.getBindingAdapterPosition();

                // Sharing is ignored while selection mode is on, and the rename branch below does
                // the same.
                if (this.adapter.selectionMode == false)
                {
                    file = ((SelectableItem) this.adapter.items.get(pos3)).storageFile;

                    Context context = this.adapter.activity;
                    // Calling getClass() on a null context would throw NullPointerException before
                    // any sharing starts.
                    context.getClass();

                    NullChecks.checkNotNullParameter("storageFile", file);

                    // Directories are never shared, and a null URI from toUri ends the action
                    // without a message.
                    if (file.isDirectory() == false)
                    {
                        Uri fileUri = file.toUri(context);

                        if (fileUri != null)
                        {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction("android.intent.action.SEND");
                            sendIntent.putExtra("android.intent.extra.STREAM", fileUri);
                            // The file goes in EXTRA_STREAM with type text/plain, and
                            // createChooser with an empty title lets the user pick the receiving
                            // app.
                            sendIntent.setType("text/plain");

                            // From API 24 the read URI permission flag lets the receiving app
                            // open the content URI.
                            if (Build.VERSION.SDK_INT >= 24)
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            context.startActivity(Intent.createChooser(sendIntent, ""));
                        }
                    }
                }
                break;

            default:

                int pos4 = this.viewHolder.getBindingAdapterPosition();

                if (this.adapter.selectionMode == false)
                {
                    file = ((SelectableItem) this.adapter.items.get(pos4)).storageFile;
                    activity = this.adapter.activity;

                    if (!activity.isBusyBlocked())
                    {
                        EditText nameInput = new EditText(activity);
                        nameInput.setText(file.getFileName());
                        // The current name is preselected, so typing replaces it.
                        nameInput.selectAll();
                        // SpaceChooserRenameListener gets the input field, the file and its
                        // position, so the new name can be taken from the field when the button is
                        // pressed.
                        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.rename)).setView(nameInput)
                                .setPositiveButton(activity.getText(R.string.rename), new SpaceChooserRenameListener(nameInput, activity, file, pos4))
                                .setNegativeButton(activity.getString(R.string.btn_negative_cancel), null).show();
                    }
                }

                break;
        }
    }
}
