/*
 * Adapter that shows DiffLine items, one line_item row each, with the local and received line
 * numbers and texts side by side. Callers assign the public data list directly. A null list shows
 * no rows.
 */
package app.alvania.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovio.nctrans.R;

import java.util.Collection;
import java.util.List;

import app.data.DiffLine;
import checks.NullChecks;
import androidx.recyclerview.widget.RecyclerView;

public final class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the caller assigns it. After replacing it, the caller must notify the adapter
     * itself, because nothing here calls notifyDataSetChanged.
     */
    public List data;

    @Override
    public final int getItemCount() {
        // A null list gives a count of 0, so the RecyclerView never calls onBindViewHolder for it.
        List list = this.data;
        if (list == null) {
            return 0;
        }
        if (list != null) {
            return ((Collection) list).size();
        }
        NullChecks.throwUninitializedPropertyAccessException("data");
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        NullChecks.checkNotNullParameter("parent", viewGroup);
        // Every row uses the same layout, so the view type argument is not used.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.line_item, viewGroup, false);
        NullChecks.checkNotNull(inflate);
        return new LineViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LineViewHolder lineViewHolder = (LineViewHolder) viewHolder;
        List list = this.data;
        if (list == null) {
            return;
        }
        DiffLine diffLine = (DiffLine) list.get(i);
        NullChecks.checkNotNullParameter("item", diffLine);
        lineViewHolder.localNumberText.setText("L:" + diffLine.localLineNumber);
        lineViewHolder.receivedNumberText.setText("L:" + diffLine.receivedLineNumber);
        lineViewHolder.localLineText.setText(diffLine.localLine);
        lineViewHolder.receivedLineText.setText(diffLine.receivedLine);
    }
}
