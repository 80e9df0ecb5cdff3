/*
 * Binds a list of CodeLineItem objects to rows inflated from compare_result_item, one row per
 * item. Each row shows the item's line number and text. The row's icon and opacity follow the
 * item's checked flag, and a yellow text background marks highlighted items. Binding an unchecked
 * item also clears its highlighted flag, so only checked lines can stay highlighted.
 */
package app.alvania.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnovio.nctrans.R;

import java.util.ArrayList;

import app.data.CodeLineItem;
import checks.NullChecks;
import androidx.recyclerview.widget.RecyclerView;

public final class CodeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedIndex;
    /**
     * Raw list whose elements are cast to CodeLineItem on every bind; getItemCount reports its
     * size.
     */
    public ArrayList items;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CodeLineViewHolder lineHolder = (CodeLineViewHolder) holder;
        CodeLineItem holderItem = (CodeLineItem) items.get(position);

        NullChecks.checkNotNullParameter("item", holderItem);

        int lineIndex = holderItem.lineNumber;
        String lineText = holderItem.text;
        String lineIndexStr = String.valueOf(lineIndex);

        lineHolder.titleText.setText(lineIndexStr);
        lineHolder.subtitleText.setText(lineText);

        int kind = (!holderItem.checked)? 0 : 1;
        View containerView = lineHolder.container;
        ImageView imgView = lineHolder.iconImage;

        switch (kind)
        {
            case 0:
                imgView.setImageResource(R.drawable.ic_line_unchecked);
                containerView.setAlpha(0.5f);
                // The flag is written back to the item before the highlight check below reads it,
                // so an unchecked line loses its highlight for good, not just for this bind.
                holderItem.highlighted = false;
                break;
            case 1:
                imgView.setImageResource(R.drawable.ic_line_checked);
                containerView.setAlpha(1.0f);
                break;
        }

        // Background colour 0 is fully transparent, which resets a recycled row that was yellow
        // before.
        if (holderItem.highlighted)
            lineHolder.subtitleText.setBackgroundColor(Color.YELLOW);
        else
            lineHolder.subtitleText.setBackgroundColor(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NullChecks.checkNotNullParameter("parent", parent);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView =
                inflater.inflate(
                        R.layout.compare_result_item,
                        parent,
                        false
                );

        NullChecks.checkNotNull(itemView);
        // The holder is built from the view alone; onBindViewHolder casts it back to
        // CodeLineViewHolder.
        return new CodeLineViewHolder(itemView);
    }
}
