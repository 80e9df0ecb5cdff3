package app.alvania.ui;

import android.view.View;

/**
 * Device entry holder for ResultAdapter mode 1 (type 241).
 */
public final class TextViewHolder extends BaseViewHolder2 {
    public final ResultAdapter adapter;
    public final View rootView;

    public TextViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        this.adapter = resultAdapter;
        this.rootView = view;
    }
}
