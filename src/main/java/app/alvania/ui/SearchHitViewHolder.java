/*
 * View holder for a search-hit row. It finds the name, path and status text views, failing at once
 * through checkNotNullExpressionValue if any id is missing from the layout. It wires the row's
 * action button to an ItemClickListener with tag 1 and this holder. The button listener is
 * attached once, here, so onBindViewHolder does not reattach it on each bind.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import checks.NullChecks;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchHitViewHolder extends RecyclerView.ViewHolder {
    public final CompareResultAdapter adapter;
    public final TextView nameText;
    public final TextView pathText;
    public final TextView statusText;

    public SearchHitViewHolder(CompareResultAdapter compareResultAdapter, View view) {
        super(view);
        this.adapter = compareResultAdapter;
        View findViewById = view.findViewById(R.id.row_name_text);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById);
        this.nameText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.row_path_text);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById2);
        this.pathText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.row_state_text);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById3);
        this.statusText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.row_action_button);
        NullChecks.checkNotNullExpressionValue("findViewById(...)", findViewById4);
        ((Button) findViewById4).setOnClickListener(new ItemClickListener(compareResultAdapter, 1, this));
    }
}
