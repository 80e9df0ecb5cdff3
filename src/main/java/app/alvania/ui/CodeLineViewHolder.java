/*
 * View holder for a row that has a title, a subtitle, an icon and a container. The constructor
 * looks up each view once by id in the inflated row view, so binding code can use the fields
 * directly.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CodeLineViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout container;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;

    public CodeLineViewHolder(View view) {
        super(view);
        // The casts are not null-checked. If an id is absent from the layout, findViewById returns
        // null and the matching field stays null.
        this.titleText = (TextView) view.findViewById(R.id.text_title);
        this.subtitleText = (TextView) view.findViewById(R.id.text_detail);
        this.iconImage = (ImageView) view.findViewById(R.id.image_preview);
        this.container = (ConstraintLayout) view.findViewById(R.id.row_frame);
    }
}
