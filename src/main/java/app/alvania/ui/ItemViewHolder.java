package app.alvania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import z0.Z;

/**
 * Row whose whole view is clickable, handled as ItemClickListener kind 5 to open a storage space.
 */
public final class ItemViewHolder extends Z {
    public final ResultAdapter adapter;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView detailView;

    public ItemViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        this.adapter = resultAdapter;
        this.iconView = (ImageView) view.findViewById(2131296636);
        this.nameView = (TextView) view.findViewById(2131296655);
        this.detailView = (TextView) view.findViewById(2131296653);
        view.setOnClickListener(new ItemClickListener(resultAdapter, 5, this));
    }
}
