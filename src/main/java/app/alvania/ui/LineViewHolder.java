/*
 * View holder for one diff row. It maps line_text1 to line_text4, in that order, to the local
 * number, local text, received number and received text.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

public final class LineViewHolder extends RecyclerView.ViewHolder {
    public final TextView localNumberText;
    public final TextView receivedLineText;
    public final TextView localLineText;
    public final TextView receivedNumberText;

    public LineViewHolder(View view) {
        super(view);
        // The field declaration order does not follow this mapping. Only the ids decide which
        // TextView shows which value.
        this.localNumberText = (TextView) view.findViewById(R.id.line_text1);
        this.localLineText = (TextView) view.findViewById(R.id.line_text2);
        this.receivedNumberText = (TextView) view.findViewById(R.id.line_text3);
        this.receivedLineText = (TextView) view.findViewById(R.id.line_text4);
    }
}
