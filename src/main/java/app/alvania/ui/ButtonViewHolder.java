package app.alvania.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import z0.Z;

/**
 * Row with a title and a button; the button opens a number picker through ItemClickListener kind
 * 4.
 */
public final class ButtonViewHolder extends Z {
    public final Button actionButton;
    public final TextView titleView;

    public ButtonViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        View viewFindViewById = view.findViewById(2131297042);
        this.titleView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296398);
        Button button = (Button) viewFindViewById2;
        this.actionButton = button;
        button.setOnClickListener(new ItemClickListener(resultAdapter, 4, this));
    }
}
