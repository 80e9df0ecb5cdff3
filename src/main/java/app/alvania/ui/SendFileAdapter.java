/*
 * Shows a list of SendFileItem entries, each with a label, a comment, a selection or file icon and
 * a formatted count, and can export their absolute file paths. In multi-select mode the icon
 * follows each item's enabled and selected flags; otherwise every row shows the same single-file
 * icon. Items sit in a public list that callers replace or edit directly.
 */
package app.alvania.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import callbacks.ActivityCallback;
import kotlin.collections.CollectionsKt;
import items.SendFileItem;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SendFileAdapter extends Adapter {
    public final Context context;
    public final boolean multiSelect;
    public ArrayList items;
    public ActivityCallback listener;

    public SendFileAdapter(Context context, boolean multiSelect) {
        this.context = context;
        this.multiSelect = multiSelect;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        SendFileViewHolder fileHolder = (SendFileViewHolder) viewHolder;
        SendFileItem sendFileItem = (SendFileItem) this.items.get(position);
        // Placeholders are written first, so a recycled row never keeps a previous item's text
        // when index or comment is null.
        TextView textView = fileHolder.nameView;
        if (textView != null) {
            textView.setText("No Data");
        }
        Integer num = sendFileItem.index;
        if (num != null && textView != null) {
            // The label is the letter O followed by the index; for example, index 7 gives "O7".
            textView.setText("O" + num);
        }
        TextView textView2 = fileHolder.sizeView;
        if (textView2 != null) {
            textView2.setText("No Comment");
        }
        String str = sendFileItem.comment;
        if (str != null && textView2 != null) {
            textView2.setText(str);
        }
        SendFileAdapter sendFileAdapter = fileHolder.adapter;
        boolean z4 = sendFileAdapter.multiSelect;
        ImageView imageView = fileHolder.iconView;
        if (z4) {
            // An item shows as checked only while it is both selected and enabled.
            if (sendFileItem.enabled && sendFileItem.selected) {
                imageView.setImageResource(R.drawable.ic_check_on);
            } else {
                imageView.setImageResource(R.drawable.ic_check_off);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_file_single);
        }
        Object[] objArr = {sendFileItem.count};
        // The count is formatted through the file_count string resource, with the count as its
        // only argument.
        String string = sendFileAdapter.context.getString(R.string.file_count, objArr);
        fileHolder.countView.setText(string);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_send_file, viewGroup, false);
        return new SendFileViewHolder(this, viewInflate);
    }

    public final ArrayList getFilePaths() {
        Iterable iterable = this.items;
        // collectionSizeOrDefault returns the list's own size here, so the result is presized to
        // the item count; each item's file must be non-null.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            File file = ((SendFileItem) it.next()).file;
            arrayList.add(file.getAbsolutePath());
        }
        return arrayList;
    }
}
