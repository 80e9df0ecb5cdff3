/*
 * Binds an InfoRow's text into a header or footer row of a ResultAdapter list. The style chosen at
 * construction decides which title view is looked up and, on bind, how tall a row with empty text
 * becomes.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import app.data.InfoRow;

public final class HeaderViewHolder extends InfoRowViewHolder {
    public final int style;
    public final TextView titleView;

    public HeaderViewHolder(ResultAdapter resultAdapter, View view, int style) {
        super(resultAdapter, view);
        this.style = style;
        // Style 1 uses the header title view; every other style, 0 included, uses the footer one.
        switch (style) {
            case 1:
                this.titleView = (TextView) view.findViewById(R.id.title_header);
                break;
            default:
                this.titleView = (TextView) view.findViewById(R.id.title_footer);
                break;
        }
    }

    @Override // app.alvania.ui.InfoRowViewHolder
    public final void bind(InfoRow infoRow) {
        switch (this.style) {
            case 0:
                CharSequence charSequence = infoRow.text;
                // Empty text makes the row a fixed 60-pixel spacer for style 0, and the default
                // branch uses 100 pixels; both heights are raw pixels, not dp.
                if (charSequence.length() == 0) {
                    this.rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
                }
                // The base constructor's setOnClickListener makes the row clickable again, so
                // header and footer rows switch clicking off here and ignore taps.
                this.rowView.setClickable(false);
                this.titleView.setText(charSequence);
                break;
            default:
                CharSequence charSequence2 = infoRow.text;
                if (charSequence2.length() == 0) {
                    this.rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
                }
                this.rowView.setClickable(false);
                this.titleView.setText(charSequence2);
                break;
        }
    }
}
