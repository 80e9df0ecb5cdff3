/*
 * Adapter whose mode is fixed by the constructor. Mode 0 shows InfoRow file-view rows, with
 * header, body and footer layouts chosen per row type; it can also be filled from a text file by
 * loadFile. Mode 1 shows device lists made of section rows (type 240) and entry rows (type 241).
 * Mode 2 shows FileTask rows with a number button. Mode 3 shows storage locations with a folder
 * icon. Every mode shares one items list, whose element type depends on the mode. The create and
 * bind methods cast rows and holders to the types their mode expects.
 */
package app.alvania.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import config.AppConfig;
import device.DeviceEntry;
import device.DeviceItem;
import device.DeviceSection;
import host.ContextHost;
import app.data.FileTask;
import app.data.InfoRow;
import app.data.StorageItem;
import app.picker.StorageListFragment;
import checks.NullChecks;
import androidx.recyclerview.widget.RecyclerView;

public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The values are 0 for info rows, 1 for devices, 2 for file tasks and 3 for storage items.
     * Every override switches on it.
     */
    public final int viewType;
    /**
     * Declared as Object because mode 1 stores the ContextHost here instead of a Context. Modes 0
     * and 3 cast it to Context when reading strings.
     */
    public final Object context;
    /**
     * Holds the StorageListFragment in mode 3 and the AppConfig in mode 2. In modes 0 and 1 it
     * stays null.
     */
    public Object source;
    public ArrayList items = new ArrayList();

    public ResultAdapter(Context context, StorageListFragment storageListFragment) {
        this.viewType = 3;
        this.context = context;
        this.source = storageListFragment;
    }

    /**
     * The Context argument is not stored. Only the host is kept.
     */
    public ResultAdapter(Context context, ContextHost contextHost) {
        this.viewType = 1;
        this.context = contextHost;
    }

    public ResultAdapter(Context context) {
        this.viewType = 0;
        this.context = context;
    }

    public ResultAdapter(Context context, AppConfig appConfig) {
        this.viewType = 2;
        NullChecks.checkNotNullParameter("context", context);
        this.context = context;
        this.source = appConfig;
    }

    /**
     * Modes 0 and 1 return the row's own type, which onCreateViewHolder switches on. Modes 2 and 3
     * use the default of a single view type.
     */
    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:
                return ((InfoRow) this.items.get(i)).rowType;
            case 1:
                return ((DeviceItem) this.items.get(i)).getType();
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.viewType) {
            case 0:
                ((InfoRowViewHolder) viewHolder).bind((InfoRow) this.items.get(i));
                return;
            case 1:
                DeviceRowViewHolder deviceRowHolder = (DeviceRowViewHolder) viewHolder;
                DeviceItem item = (DeviceItem) this.items.get(i);
                int type = item.getType();
                // Type 240 binds a section and 241 binds an entry. A row of any other type is left
                // unbound.
                if (type != 240) {
                    if (type == 241) {
                        DeviceEntry deviceEntry = (DeviceEntry) item;
                        DeviceEntryViewHolder entryHolder = (DeviceEntryViewHolder) deviceRowHolder;
                        View view = entryHolder.rootView;
                        view.setClickable(true);
                        ((TextView) view.findViewById(R.id.device_item_name)).setText(deviceEntry.name);
                        final TextView textView = (TextView) view.findViewById(R.id.device_item_capacity);
                        String str = deviceEntry.capacity;
                        // A null capacity shows three spaces instead.
                        if (str == null) {
                            textView.setText("   ");
                        } else {
                            textView.setText(str);
                        }
                        // Click tag 2 carries the entry holder to ItemClickListener.
                        view.setOnClickListener(new ItemClickListener(entryHolder.adapter, 2, entryHolder));
                        return;
                    }
                    return;
                }
                DeviceSection deviceSection = (DeviceSection) item;
                DeviceSectionViewHolder sectionHolder = (DeviceSectionViewHolder) deviceRowHolder;
                View view2 = sectionHolder.rootView;
                view2.setClickable(false);
                ((TextView) view2.findViewById(R.id.device_separator_name)).setText(deviceSection.title);
                // The progress bar is made visible only when the section is scanning.
                if (deviceSection.scanning) {
                    ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.device_scan);
                    progressBar.animate();
                    progressBar.setVisibility(View.VISIBLE);
                }
                ImageView imageView = (ImageView) view2.findViewById(R.id.device_append);
                // The detail icon is shown, with click tag 3 carrying the section, only when
                // detailRes is set. Otherwise it is hidden and its listener removed, so a recycled
                // view keeps no old handler.
                if (deviceSection.detailRes != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new ItemClickListener(sectionHolder.adapter, 3, deviceSection));
                    return;
                } else {
                    imageView.setVisibility(View.GONE);
                    imageView.setOnClickListener(null);
                    return;
                }
            case 2:
                FileTaskViewHolder taskHolder = (FileTaskViewHolder) viewHolder;
                FileTask fileTask = (FileTask) this.items.get(i);
                NullChecks.checkNotNullParameter("item", fileTask);
                // Both originalNumber and currentNumber must be non-null, or checkNotNull throws.
                // A null label becomes "". For example, number 100 with label "A" shows "O100
                // (A)".
                Integer num = fileTask.originalNumber;
                NullChecks.checkNotNull(num);
                String str2 = fileTask.label;
                if (str2 == null) {
                    str2 = "";
                }
                String concat = "O".concat(num + " (" + str2 + ")");
                TextView textView2 = taskHolder.titleView;
                textView2.setText(concat);
                Integer num2 = fileTask.currentNumber;
                NullChecks.checkNotNull(num2);
                String valueOf = String.valueOf(num2.intValue());
                Button button = taskHolder.actionButton;
                button.setText(valueOf);
                // The button text is the current number, and the button is enabled only when the
                // task allows it.
                button.setEnabled(fileTask.enabled);
                return;
            default:
                StorageItemViewHolder storageHolder = (StorageItemViewHolder) viewHolder;
                StorageItem storageItem = (StorageItem) this.items.get(i);
                NullChecks.checkNotNullParameter("item", storageItem);
                // Every storage row gets the same folder icon. Its title and detail come from the
                // item's string resource ids.
                storageHolder.iconView.setImageResource(R.drawable.folder_icon);
                ResultAdapter resultAdapter = storageHolder.adapter;
                String string = ((Context) resultAdapter.context).getString(storageItem.titleRes);
                TextView textView3 = storageHolder.nameView;
                textView3.setText(string);
                String string2 = ((Context) resultAdapter.context).getString(storageItem.detailRes);
                TextView textView4 = storageHolder.detailView;
                textView4.setText(string2);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InfoRowViewHolder rowHolder;
        switch (this.viewType) {
            case 0:
                NullChecks.checkNotNullParameter("parent", viewGroup);
                // Type 241 uses the header layout with holder variant 1, and type 243 uses the
                // footer layout with variant 0. Any other type uses the body layout.
                if (i == 241) {
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_item_header, viewGroup, false);
                    NullChecks.checkNotNull(inflate);
                    rowHolder = new HeaderViewHolder(this, inflate, 1);
                } else if (i != 243) {
                    View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_item_body, viewGroup, false);
                    NullChecks.checkNotNull(inflate2);
                    rowHolder = new ListItemViewHolder(this, inflate2);
                } else {
                    View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filed_item_footer, viewGroup, false);
                    NullChecks.checkNotNull(inflate3);
                    rowHolder = new HeaderViewHolder(this, inflate3, 0);
                }
                return rowHolder;
            case 1:
                NullChecks.checkNotNullParameter("parent", viewGroup);
                // Type 240 uses the section layout. Any other type gets the entry layout.
                if (i == 240) {
                    View inflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_separator_item, viewGroup, false);
                    NullChecks.checkNotNull(inflate4);
                    return new DeviceSectionViewHolder(this, inflate4);
                }
                View inflate5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_item, viewGroup, false);
                NullChecks.checkNotNull(inflate5);
                return new DeviceEntryViewHolder(this, inflate5);
            case 2:
                NullChecks.checkNotNullParameter("parent", viewGroup);
                View inflate6 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_compare_task, viewGroup, false);
                NullChecks.checkNotNull(inflate6);
                return new FileTaskViewHolder(this, inflate6);
            default:
                NullChecks.checkNotNullParameter("parent", viewGroup);
                View inflate7 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.storage_item, viewGroup, false);
                NullChecks.checkNotNull(inflate7);
                return new StorageItemViewHolder(this, inflate7);
        }
    }

    /**
     * Appends without notifying, so the caller must call a notify method once the rows are added.
     */
    public void addItem(InfoRow infoRow) {
        NullChecks.checkNotNullParameter("d", infoRow);
        this.items.add(infoRow);
    }

    /**
     * Replaces all rows with the lines of file, each with text size f. i is the line limit; -1
     * means no limit. Read as UTF-8 with an 8 KB buffer.
     */
    public void loadFile(File file, float f, int i) {
        try {
            NullChecks.checkNotNullParameter("file", file);
            // Old rows are cleared before the file is opened. If opening fails, the list is
            // already empty but no notify call has run.
            this.items.clear();
            Charset charset = kotlin.text.Charsets.UTF_8;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset), 8192);
            Iterator it2 = kotlin.io.TextStreamsKt.lineSequence(bufferedReader).iterator();
            if (i == -1) {
                while (it2.hasNext()) {
                    this.items.add(new InfoRow(null, null, (String) it2.next(), null, Float.valueOf(f), 0, 0, 192));
                }
            } else {
                // Each row added uses up one unit of the limit. For example, with i = 3 and a
                // 5-line file, 3 rows plus a notice are added. With i = 3 and a 3-line file, i
                // also reaches 0, so the notice is added there too. With i = 0, only the notice is
                // added.
                while (it2.hasNext() && i > 0) {
                    this.items.add(new InfoRow(null, null, (String) it2.next(), null, Float.valueOf(f), 0, 0, 192));
                    i--;
                }
                if (i == 0) {
                    // line limit reached: append a notice row
                    String string = ((Context) this.context).getString(R.string.message_large);
                    NullChecks.checkNotNullExpressionValue("getString(...)", string);
                    this.items.add(new InfoRow(null, null, string, null, Float.valueOf(f), 0, 0, 192));
                }
            }
            bufferedReader.close();
            notifyDataSetChanged();
        } catch (Throwable throwable) {
            // Any failure, including the checked exceptions of file reading, leaves this method
            // without the notifyDataSetChanged call.
            throw rethrow(throwable);
        }
    }

    // rethrows any exception, including checked ones, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
