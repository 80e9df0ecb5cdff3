/*
 * Holds one SpaceAdapter row, finding its name, info, icon and three button views once. When the
 * holder is created, it wires the row's click and long-click listeners and a
 * SpaceItemClickListener on each button. All the listeners share this holder, so they read the
 * current binding position at click time rather than a position fixed here.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceViewHolder extends RecyclerView.ViewHolder {

    public final SpaceAdapter adapter;
    /**
     * Hides RecyclerView.ViewHolder's own itemView field; it holds the same view that was passed
     * to super.
     */
    public final View itemView;
    public final TextView nameView;
    public final TextView sizeView;
    public final ImageButton shareButton;
    public final ImageButton renameButton;
    public final ImageView iconView;

    public SpaceViewHolder(SpaceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        nameView = itemView.findViewById(R.id.itemFileName);
        sizeView = itemView.findViewById(R.id.itemFileInfo);
        ImageButton infoButton = itemView.findViewById(R.id.itemFileInfoDlg);
        shareButton = itemView.findViewById(R.id.itemShareButton);
        renameButton = itemView.findViewById(R.id.itemSetFileNameBtn);

        iconView = itemView.findViewById(R.id.itemIconView);

        // Kind values must match the switch in SpaceItemClickListener: 0 row, 1 info, 2 share, 3
        // rename.
        itemView.setOnClickListener( new SpaceItemClickListener(adapter, this,0));
        itemView.setOnLongClickListener( new SpaceItemLongClickListener (adapter, this));

        // Kind 1 on this button runs the delete-confirmation branch of SpaceItemClickListener.
        infoButton.setOnClickListener( new SpaceItemClickListener(adapter, this,1));

        shareButton.setOnClickListener(new SpaceItemClickListener(adapter, this,2));
        renameButton.setOnClickListener(new SpaceItemClickListener(adapter, this,3));
    }
}
