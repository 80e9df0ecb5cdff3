/*
 * Gives every InfoRow holder a full-width row sized to its content and sends taps on the whole row
 * to an ItemClickListener of kind 0. Subclasses fill in the row in bind.
 */
package app.alvania.ui;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import app.data.InfoRow;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InfoRowViewHolder extends RecyclerView.ViewHolder {
    public final View rowView;

    public InfoRowViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        this.rowView = view;
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (Build.VERSION.SDK_INT >= 26) {
            view.setFocusable(View.FOCUSABLE_AUTO);
        }
        view.setClickable(false);
        // setOnClickListener makes a non-clickable view clickable, which undoes the line above;
        // subclasses that want rows to ignore taps must clear clickable again in bind.
        view.setOnClickListener(new ItemClickListener(resultAdapter, 0, this));
    }

    public abstract void bind(InfoRow infoRow);
}
