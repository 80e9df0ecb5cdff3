/*
 * Holds one compare-result row view and looks up its header text, menu button and status icon
 * once, at construction, so binding need not search the view tree again.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import checks.NullChecks;
import androidx.recyclerview.widget.RecyclerView;

public final class FileRowViewHolder extends RecyclerView.ViewHolder {
    public final CompareResultAdapter adapter;
    /**
     * This field hides RecyclerView.ViewHolder's own itemView field; it holds the same view that
     * was passed to super.
     */
    public final View itemView;
    public final TextView titleView;
    public final ImageButton menuButton;
    public final ImageView iconView;

    public FileRowViewHolder(CompareResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;

        View textView = itemView.findViewById(R.id.tvHeader);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", textView);
        this.titleView = (TextView)textView;

        View menuButton = itemView.findViewById(R.id.btnDumpResultItem);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", menuButton);
        this.menuButton = (ImageButton)menuButton;

        View iconView = itemView.findViewById(R.id.ivStatus);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", iconView);
        this.iconView = (ImageView)iconView;
    }
}
