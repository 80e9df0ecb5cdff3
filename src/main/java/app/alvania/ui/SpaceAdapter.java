/*
 * Binds SelectableItem entries, each wrapping a DriveFile, to rows for SpaceChooserActivity, and
 * keeps a multi-select mode. Binding shows the name, then either the date and a readable size for
 * files or the sourceFlags value for directories. It also sets the icon, the share and rename
 * buttons, dimming and highlight from the readOnly, enabled and showActions flags and the item's
 * selected flag. setSelectionMode switches the mode, empties selectedItems and restyles the
 * activity's action bar and result panel. clearSelection leaves the mode and unselects every item,
 * rebinding only the rows that changed.
 */
package app.alvania.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import androidx.appcompat.app.ActionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.drive.DriveFile;
import app.data.SelectableItem;
import checks.NullChecks;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Blocks entering selection mode and hides sharing; in a read-only adapter, files are also
     * shown disabled.
     */
    public boolean readOnly;
    public boolean browseOnly;
    /**
     * When false, every row is shown disabled and dimmed, without share or rename buttons.
     */
    public boolean enabled;
    /**
     * When false, the share and rename buttons are hidden on every row.
     */
    public boolean showActions;
    /**
     * setSelectionMode keeps this flag in step with selectedItems and the activity's UI when it
     * changes.
     */
    public boolean selectionMode;
    public final Context context;
    public final SpaceChooserActivity activity;
    /**
     * Raw list of SelectableItem; every bind and every listener casts its elements.
     */
    public final ArrayList items;
    /**
     * Holds the selected items in the order they were selected; adding the same item twice has no
     * effect.
     */
    public final LinkedHashSet selectedItems;

    public SpaceAdapter(Context ctx, SpaceChooserActivity callback)
    {
        super();
        NullChecks.checkNotNullParameter("callback", callback);
        this.context = ctx;
        this.activity = callback;
        // enabled and showActions start true, while readOnly, browseOnly and selectionMode start
        // false.
        this.enabled = true;
        this.showActions = true;

        ArrayList itemList = new ArrayList();
        this.items = itemList;

        LinkedHashSet selection = new LinkedHashSet();
        this.selectedItems = selection;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SpaceViewHolder spaceHolder = (SpaceViewHolder) holder;
        SelectableItem holderItem = (SelectableItem) this.items.get(position);

        NullChecks.checkNotNullParameter("item", holderItem);
        // Holders are recycled, and the disabled branch below turns the row off, so each bind
        // re-enables the row first.
        spaceHolder.itemView.setEnabled(true);

        DriveFile fileType = holderItem.storageFile;

        TextView textView = spaceHolder.nameView;

        if (textView != null) {
            textView.setText(fileType.getFileName());
        }

        SpaceAdapter owner = spaceHolder.adapter;

        if (!(fileType.isDirectory())) {
            // For files, the info line is the modification date, a full-width comma, then the
            // size.
            CharSequence dateStr = DateFormat.format("yyyy/MM/dd  HH:mm:ss", new Date(fileType.getLastModified()));
            if (spaceHolder.sizeView != null) {
                String formattedSize = "0";

                long lFileSize = fileType.size;

                // Sizes of zero or less stay "0". Otherwise index counts whole steps of 1024: 1536
                // bytes gives log10(1536)/log10(1024) ≈ 1.06, so index 1, and 1536/1024 = 1.5
                // shows as "1.5 KB". 500 bytes gives index 0 and "500 B".
                if (lFileSize > 0L) {
                    String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "EB"};
                    int index = (int) (Math.log10((double) lFileSize) / Math.log10((double) 1024));
                    formattedSize = (new DecimalFormat("#,##0.#")).format((double) lFileSize / Math.pow((double) 1024, (double) index)) + " " + units[index];
                }

                CharSequence sizeStr = formattedSize;

                spaceHolder.sizeView.setText((new StringBuilder()).append(dateStr).append("，").append(sizeStr).toString());
            }
        } else {
            if (spaceHolder.sizeView != null) {
                TextView textView2 = spaceHolder.sizeView;
                // Directories show the sourceFlags value, a space, then the SpaceInfo_Items
                // string, in place of a date and size.
                textView2.setText((new StringBuilder()).append(fileType.sourceFlags).append(" ").append(owner.context.getString(R.string.SpaceInfo_Items)).toString());

            }
        }

        View rnmDrawable;
        View shareDrawable;

        // Share starts visible only for files; the readOnly, disabled and showActions checks below
        // can only hide it again.
        if (fileType.isDirectory())
        {
            spaceHolder.iconView.setImageResource(R.drawable.ic_folder_item);

            shareDrawable = spaceHolder.shareButton;
            shareDrawable.setVisibility(View.GONE);
        } else
        {
            if (!fileType.isDirectory())
            {
                spaceHolder.iconView.setImageResource(R.drawable.ic_file_item);

                shareDrawable = spaceHolder.shareButton;
                shareDrawable.setVisibility(View.VISIBLE);
            }
        }
        if (owner.readOnly)
        {
            shareDrawable = spaceHolder.shareButton;
            shareDrawable.setVisibility(View.GONE);
        }
        rnmDrawable = spaceHolder.renameButton;
        // The row is disabled for files in a read-only adapter and for every row when enabled is
        // false; a directory in a read-only adapter stays usable, matching the row click handler,
        // which still opens it.
        boolean rename = (owner.readOnly && !fileType.isDirectory()) || !owner.enabled;

        View nameView = spaceHolder.itemView;
        View sizeView = spaceHolder.sizeView;
        View iconView = spaceHolder.iconView;

        if (rename)
        {
            // Disabled rows lose both buttons and draw their texts and icon at 40% opacity.
            nameView.setEnabled(false);
            shareDrawable = spaceHolder.shareButton;
            shareDrawable.setVisibility(View.GONE);
            rnmDrawable.setVisibility(View.GONE);

            spaceHolder.nameView.setAlpha(0.4F);

            sizeView.setAlpha(0.4F);

            iconView.setAlpha(0.4F);
        } else
        {
            // This branch restores full opacity and the rename button, because a recycled holder
            // may still carry the dimmed state.
            rnmDrawable.setVisibility(View.VISIBLE);
            spaceHolder.nameView.setAlpha(1.0F);

            sizeView.setAlpha(1.0F);

            iconView.setAlpha(1.0F);
        }

        // showActions set to false overrides every earlier visibility choice.
        if (!owner.showActions)
        {
            shareDrawable = spaceHolder.shareButton;
            shareDrawable.setVisibility(View.GONE);

            rnmDrawable.setVisibility(View.GONE);
        }

        // Selected rows get a solid highlight colour; other rows get the normal background
        // drawable, which also replaces any colour left on a recycled holder.
        int bg = owner.context.getColor(R.color.file_chooser_highlighted);

        if (holderItem.selected)
        {
            nameView.setBackgroundColor(bg);
        } else
        {
            nameView.setBackgroundResource(R.drawable.bg_row_normal);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullChecks.checkNotNullParameter("parent", parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_space_chooser_entry, parent, false);
        NullChecks.checkNotNull(itemView);
        return new SpaceViewHolder(this,itemView);
    }


    /**
     * Does nothing unless selection mode is on.
     */
    public final void clearSelection() {
        if (this.selectionMode) {
            // setSelectionMode(false) already empties selectedItems and resets the activity's UI;
            // the per-item flags are cleared separately below.
            this.setSelectionMode(false);
            this.selectedItems.clear();
            int count = 0;
            Iterator<SelectableItem> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                int index = count;
                ++count;
                // count only goes negative after an int overflow, which the Kotlin helper reports.
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                SelectableItem item = iterator.next();
                // Only items that were selected are rebound, so unchanged rows are not redrawn.
                if (item.selected) {
                    item.selected = false;
                    this.notifyItemChanged(index);
                }
            }

        }
    }

    /**
     * Turning the mode on is ignored for a read-only adapter. Asking for the current mode does
     * nothing, so a repeated call with true keeps the existing selection.
     */
    public final void setSelectionMode(boolean enabled) {

        if (enabled && this.readOnly) return;
        if (this.selectionMode != enabled)
        {
            this.selectionMode = enabled;
            // Every real change of mode starts with an empty selection, so callers must add items
            // after calling this.
            this.selectedItems.clear();

            SpaceChooserActivity activity = this.activity;

            // Without a result panel, only the adapter's state changes; the action bar, title,
            // panel and menu are left alone.
            if (activity.forResultPanel != null)
            {
                Drawable drawable;

                if (enabled) {

                    // Selecting colours the action bar with bar_selecting and shows the up arrow;
                    // leaving restores bar_normal and hides the arrow.
                    ActionBar bar = activity.getSupportActionBar();
                    if (bar != null) {
                        drawable = activity.getDrawable(R.color.bar_selecting);
                        bar.setBackgroundDrawable(drawable);
                    }
                    ActionBar bar2 = activity.getSupportActionBar();

                    if (bar2 != null) {
                        bar2.setDisplayHomeAsUpEnabled(true);
                    }
                } else {
                    ActionBar bar = activity.getSupportActionBar();
                    if (bar != null) {
                        drawable = activity.getDrawable(R.color.bar_normal);
                        bar.setBackgroundDrawable(drawable);
                    }

                    ActionBar bar2 = activity.getSupportActionBar();
                    if (bar2 != null) {
                        bar2.setDisplayHomeAsUpEnabled(false);
                    }

                    // Leaving selection restores the title and resets the directory-selected flag.
                    activity.setTitle(activity.getString(R.string.Space_Title));
                    activity.hasDirectorySelected = false;
                }

                // The activity keeps a copy of the mode in inSelectionMode.
                activity.inSelectionMode = enabled;

                // The result panel is shown only while selecting, and only when the activity was
                // called for a result.
                if (activity.calledForResult)
                {
                    if (enabled)
                    {
                        View view = activity.forResultPanel;
                        if (view == null) {
                            NullChecks.throwUninitializedPropertyAccessException("forResultPanel");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                    } else
                    {
                        View view = activity.forResultPanel;
                        if (view == null) {
                            NullChecks.throwUninitializedPropertyAccessException("forResultPanel");
                            throw null;
                        }
                        view.setVisibility(View.GONE);
                    }
                }

                // The menu is refreshed last, after inSelectionMode and the panel reflect the new
                // mode.
                activity.updateMenuVisibility(false);
            }
        }
    }
}
