/*
 * Holds the icon, name and detail views of one storage row. A tap anywhere on the row goes to an
 * ItemClickListener of kind 5, which looks up the StorageItem at this position and opens its
 * space.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

public final class StorageItemViewHolder extends RecyclerView.ViewHolder {
    public final ResultAdapter adapter;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView detailView;

    public StorageItemViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        this.adapter = resultAdapter;
        this.iconView = (ImageView) view.findViewById(R.id.img_storage_icon);
        this.nameView = (TextView) view.findViewById(R.id.lab_storage_name);
        this.detailView = (TextView) view.findViewById(R.id.lab_storage_detail);
        view.setOnClickListener(new ItemClickListener(resultAdapter, 5, this));
    }
}
