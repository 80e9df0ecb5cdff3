package app.alvania.ui;

import android.view.View;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a side-by-side diff row: line number and text for left, then for right.
 */
public final class LineViewHolder extends RecyclerView.ViewHolder {
    public final TextView firstText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView thirdText;

    public LineViewHolder(View view) {
        super(view);
        this.firstText = (TextView) view.findViewById(R.id.line_text1);
        this.secondText = (TextView) view.findViewById(R.id.line_text2);
        this.thirdText = (TextView) view.findViewById(R.id.line_text3);
        this.fourthText = (TextView) view.findViewById(R.id.line_text4);
    }
}
