/*
 * Holds one SendFileAdapter row, caching its name, comment, icon and counter views and attaching
 * SendFileClickListener handlers. The row always gets a kind 0 listener. The icon gets a kind 1
 * listener only if the adapter is not in multi-select mode when the holder is created, so changing
 * multiSelect later leaves existing holders wired as they were.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SendFileViewHolder extends RecyclerView.ViewHolder {

    public final SendFileAdapter adapter;
    public final TextView nameView;
    public final TextView sizeView;
    public final ImageView iconView;
    public final TextView countView;

    public SendFileViewHolder(SendFileAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        View textView = itemView.findViewById(R.id.text_file_name);
        nameView      = textView!=null?(TextView)textView:null;

        textView        = itemView.findViewById(R.id.text_file_comment);
        sizeView        = textView!=null?(TextView)textView:null;

        View imageView  = itemView.findViewById(R.id.img_file_icon);
        iconView        = imageView!=null?(ImageView)imageView:null;
        textView        = itemView.findViewById(R.id.text_file_count);
        countView       = textView!=null?(TextView)textView:null;

        itemView.setOnClickListener(new SendFileClickListener (this.adapter, this, 0));

        if (!this.adapter.multiSelect)
        {
            iconView.setClickable(true);

            iconView.setOnClickListener(new SendFileClickListener(this.adapter, this, 1));
        }

        // The counter starts as the COUNTER string formatted with 0.
        String format = adapter.context.getString(R.string.COUNTER, 0);

        countView.setText(format);
    }
}
