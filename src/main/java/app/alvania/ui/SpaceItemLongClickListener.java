/*
 * Starts selection mode on a long press, selects the pressed item and reports the new count to the
 * activity.
 */
package app.alvania.ui;

import android.view.View;

import app.data.SelectableItem;

public final class SpaceItemLongClickListener implements View.OnLongClickListener {
    public final SpaceViewHolder viewHolder;
    public final SpaceAdapter adapter;

    public SpaceItemLongClickListener(SpaceAdapter adapter, SpaceViewHolder viewHolder) {
        super();
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLongClick(View view)
    {
        int pos = this.viewHolder.getBindingAdapterPosition();
        if (!this.adapter.readOnly && !this.adapter.browseOnly)
        {
            // This call must come first, because setSelectionMode empties selectedItems when the
            // mode changes; if selection mode is already on, it does nothing and earlier
            // selections stay.
            this.adapter.setSelectionMode(true);
            SelectableItem item = (SelectableItem)this.adapter.items.get(pos);
            item.selected = true;
            this.adapter.notifyItemChanged(pos);
            this.adapter.selectedItems.add(item);
            int count = this.adapter.selectedItems.size();
            this.adapter.activity.onSelectionCountChanged(count);
            // Returning true consumes the long press; read-only and browse-only adapters return
            // false and leave it unhandled.
            return true;
        } else
        {
            return false;
        }
    }
}
