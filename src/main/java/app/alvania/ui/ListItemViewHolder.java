/*
 * Binds an InfoRow into a list row with an icon, a badge, a title and an optional subtitle.
 * Holders are recycled, so each optional part is either set or hidden and cleared, while text
 * style and size change only when the row asks for it.
 */
package app.alvania.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import app.data.InfoRow;

public final class ListItemViewHolder extends InfoRowViewHolder {
    public final ResultAdapter adapter;
    public final ImageView badgeView;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;

    public ListItemViewHolder(ResultAdapter resultAdapter, View view) {
        super(resultAdapter, view);
        this.adapter = resultAdapter;
        this.iconView = (ImageView) view.findViewById(R.id.img_item_icon);
        this.badgeView = (ImageView) view.findViewById(R.id.img_item_badge);
        this.titleText = (TextView) view.findViewById(R.id.text_item_title);
        this.subtitleText = (TextView) view.findViewById(R.id.text_item_subtitle);
    }

    @Override // app.alvania.ui.InfoRowViewHolder
    public final void bind(InfoRow infoRow) {
        // Row type 242 gets a fixed height of 200 pixels; other types keep the content height set
        // by the base constructor, or whatever height a previous bind set.
        if (infoRow.rowType == 242) {
            this.rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        }
        int style = infoRow.textStyle;
        TextView textView = this.titleText;
        ResultAdapter resultAdapter = this.adapter;
        // Styles 225 and 227 restore the theme's default text colors by reading them from a
        // throwaway TextView, 226 is bold dark blue and 228 is normal light red; any other value
        // keeps the colors and typeface from the last bind.
        switch (style) {
            case 225:
                textView.setTextColor(new TextView((Context) resultAdapter.context).getTextColors());
                textView.setTypeface(null, Typeface.NORMAL);
                break;
            case 226:
                Context context = (Context) resultAdapter.context;
                textView.setTextColor(context.getColor(android.R.color.holo_blue_dark));
                textView.setTypeface(null, Typeface.BOLD);
                break;
            case 227:
                textView.setTextColor(new TextView((Context) resultAdapter.context).getTextColors());
                textView.setTypeface(null, Typeface.NORMAL);
                break;
            case 228:
                Context context2 = (Context) resultAdapter.context;
                textView.setTextColor(context2.getColor(android.R.color.holo_red_light));
                textView.setTypeface(null, Typeface.NORMAL);
                break;
        }
        Number num = infoRow.icon;
        ImageView imageView = this.iconView;
        if (num != null) {
            imageView.setImageResource(num.intValue());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            // Resource 0 clears the drawable, so a hidden icon holds no stale image.
            imageView.setImageResource(0);
        }
        Number num2 = infoRow.badge;
        ImageView imageView2 = this.badgeView;
        if (num2 != null) {
            imageView2.setImageResource(num2.intValue());
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
            imageView2.setImageResource(0);
        }
        String str = infoRow.detail;
        TextView textView2 = this.subtitleText;
        if (str != null) {
            textView2.setText(str);
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.GONE);
            textView2.setText("");
        }
        textView.setText(infoRow.text);
        // The size is in sp; a null size keeps the previous one, so a recycled row can keep an
        // earlier row's size.
        Number textSize = infoRow.textSize;
        if (textSize != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.floatValue());
        }
    }
}
