/*
 * Adapter with two fixed modes, chosen by which constructor runs. Mode 0 lists SearchHit
 * comparison rows for an activity host. Mode 1 lists clickable FileRow rows. In mode 0, setData
 * stores the hits and records each id as still waiting for a result. updateStatus changes one
 * row's status text and colour, and updateResult records a hit's outcome. Once the last waiting id
 * reports, the adapter counts the hits not marked different and posts a CompareErrorNotifier on
 * the activity's UI thread. setData must run before updateStatus or updateResult, because both
 * read the list and the pending-id set that it creates.
 */
package app.alvania.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.transmit.CompareErrorNotifier;
import host.ActivityHost;
import app.data.FileRow;
import app.data.SearchHit;
import checks.NullChecks;
import status.CompareStatus;
import androidx.recyclerview.widget.RecyclerView;

public final class CompareResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the constructors: 0 for search-hit rows, 1 for file rows. Every override
     * switches on it.
     */
    public final int viewType;
    public final Context context;
    /**
     * Holds SearchHit items in mode 0 and FileRow items in mode 1. It stays null in mode 0 until
     * setData is called.
     */
    public ArrayList data;
    /**
     * A Set of hit ids whose comparison result has not arrived yet. setData fills it and
     * updateResult drains it.
     */
    public Object noResultIds;
    /**
     * The host activity. updateResult and ResultClickListener cast it to AlvaNiaActivity.
     */
    public Object activityRef;

    /**
     * Mode 0 leaves data null, so getItemCount and onBindViewHolder both guard against null until
     * setData runs.
     */
    public CompareResultAdapter(Context context, ActivityHost activityHost) {
        this.viewType = 0;
        this.context = context;
        this.activityRef = activityHost;
    }

    /**
     * Mode 1 starts with an empty list, so its getItemCount branch needs no null check.
     */
    public CompareResultAdapter(Context context) {
        this.viewType = 1;
        this.context = context;
        this.data = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                ArrayList arrayList = this.data;
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
            default:
                return this.data.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout depends only on the mode. getItemViewType is not overridden, so the i
        // argument is not used.
        switch (this.viewType) {
            case 0:
                NullChecks.checkNotNullParameter("parent", viewGroup);
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_compare_item, viewGroup, false);
                NullChecks.checkNotNull(inflate);
                return new SearchHitViewHolder(this, inflate);
            default:
                NullChecks.checkNotNullParameter("parent", viewGroup);
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filed_item_footer2, viewGroup, false);
                NullChecks.checkNotNull(inflate2);
                return new FileRowViewHolder(this, inflate2);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int iconRes;
        switch (this.viewType) {
            case 0:
                SearchHitViewHolder hitHolder = (SearchHitViewHolder) viewHolder;
                ArrayList arrayList = this.data;
                if (arrayList == null) {
                    return;
                }
                SearchHit searchHit = (SearchHit) arrayList.get(i);
                NullChecks.checkNotNullParameter("item", searchHit);
                // The "####" pattern adds no grouping or padding. For example, number 1234 becomes
                // "O1234", and 12345 becomes "O12345", because '#' places no upper limit on
                // digits.
                String concat = "O".concat(new DecimalFormat("####").format(Integer.valueOf(searchHit.number)));
                TextView textView = hitHolder.nameText;
                textView.setText(concat);
                TextView textView2 = hitHolder.pathText;
                textView2.setText(searchHit.path);
                // Status text is chosen by the enum's ordinal, from 0 to 4. Reordering the
                // CompareStatus constants would change which text each status shows, and any
                // ordinal of 5 or more throws.
                int ordinal = searchHit.status.ordinal();
                CompareResultAdapter compareResultAdapter = hitHolder.adapter;
                String string;
                if (ordinal == 0) {
                    string = compareResultAdapter.context.getString(R.string.page_no_files);
                } else if (ordinal == 1) {
                    string = compareResultAdapter.context.getString(R.string.page_error);
                } else if (ordinal == 2) {
                    string = compareResultAdapter.context.getString(R.string.page_compare);
                } else if (ordinal == 3) {
                    Collection collection = searchHit.differences;
                    // The difference count shown is capped. For example, 7 differences read "(7)",
                    // 25 read "(20+)", and a null list reads "(??)".
                    String valueOf = collection != null ? collection.size() > 20 ? "20+" : String.valueOf(collection.size()) : "??";
                    string = compareResultAdapter.context.getString(R.string.page_diff) + " (" + valueOf + ")";
                } else if (ordinal == 4) {
                    string = compareResultAdapter.context.getString(R.string.page_loading);
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                TextView textView3 = hitHolder.statusText;
                textView3.setText(string);
                // The background is set on every bind, including the reset to 0 for other
                // statuses. Without that reset, a recycled view would keep the colour of the last
                // hit it showed.
                CompareStatus compareStatus = searchHit.status;
                CompareStatus compareStatus2 = CompareStatus.Finish;
                View view = hitHolder.itemView;
                if (compareStatus == compareStatus2) {
                    view.setBackgroundColor(compareResultAdapter.context.getColor(android.R.color.holo_green_light));
                } else if (compareStatus != CompareStatus.Different && compareStatus != CompareStatus.Error) {
                    view.setBackgroundColor(0);
                } else {
                    view.setBackgroundColor(compareResultAdapter.context.getColor(android.R.color.holo_red_light));
                }
                return;
            default:
                // Mode 1 binds a FileRow. Both click listeners are re-created on each bind, so
                // they point at this holder.
                FileRowViewHolder rowHolder = (FileRowViewHolder) viewHolder;
                FileRow fileRow = (FileRow) this.data.get(i);
                NullChecks.checkNotNullParameter("item", fileRow);
                View view3 = rowHolder.itemView;
                // FOCUSABLE_AUTO exists only from API 26. Older devices keep the view's default
                // focusability.
                if (Build.VERSION.SDK_INT >= 26) {
                    view3.setFocusable(View.FOCUSABLE_AUTO);
                }
                view3.setClickable(true);
                rowHolder.titleView.setText(fileRow.title);
                // The icon visibility starts as GONE and becomes VISIBLE unless the status mapping
                // below returns 1.
                int visibility = View.GONE;
                View view4 = rowHolder.menuButton;
                view4.setVisibility(fileRow.menuVisible ? View.VISIBLE : View.GONE);
                rowHolder.iconView.setVisibility(fileRow.iconVisible ? View.VISIBLE : View.GONE);
                CompareResultAdapter owner = rowHolder.adapter;
                // Tag 0 goes to the menu button's listener and tag 1 to the whole row's listener.
                // The same listener class tells the two apart by this tag.
                view4.setOnClickListener(new FileRowClickListener(owner, rowHolder, 0));
                view3.setOnClickListener(new FileRowClickListener(owner, rowHolder, 1));
                // The icon image is optional in the layout. When it is absent, the icon settings
                // are skipped and only the background is applied.
                ImageView imageView2 = (ImageView) view3.findViewById(R.id.image_icon);
                if (imageView2 != null) {
                    // The icon enum's ordinal selects the drawable: 0 means no image (resource 0),
                    // 1 ellipsis, 2 check, 3 right arrow. Any other ordinal throws.
                    int ordinal2 = fileRow.icon.ordinal();
                    if (ordinal2 != 0) {
                        if (ordinal2 != 1) {
                            if (ordinal2 != 2) {
                                if (ordinal2 == 3) {
                                    iconRes = R.drawable.rightarrow_icon;
                                } else {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                            } else {
                                iconRes = R.drawable.checksel_icon;
                            }
                        } else {
                            iconRes = R.drawable.ellipsis_icon;
                        }
                    } else {
                        iconRes = 0;
                    }
                    imageView2.setImageResource(iconRes);
                    // One icon kind hides the image view; every other kind shows it.
                    switch (StatusSwitchMap.checkStateMapping[fileRow.icon.ordinal()]) {
                        case 1:
                            break;
                        default:
                            visibility = View.VISIBLE;
                            break;
                    }
                    imageView2.setVisibility(visibility);
                }
                // The background drawable is set on every bind, so recycled rows always get the
                // file row background.
                view3.setBackground(owner.context.getDrawable(R.drawable.file_item_back));
                return;
        }
    }

    /**
     * Records the outcome for the hit whose id equals str. The scan finds only the first match,
     * and an unknown id changes nothing. setData must have run, because this method casts
     * noResultIds to a Set.
     */
    public void updateResult(String str, boolean z, ArrayList arrayList) {
        int i;
        Iterator it2 = this.data.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i = -1;
                break;
            } else {
                if (((SearchHit) it2.next()).id.equals(str)) {
                    i = i2;
                    break;
                }
                i2++;
            }
        }
        // The notifier is posted only when this removal leaves the pending set empty. A report for
        // an id that was already removed, after all others have arrived, finds the set still empty
        // and posts the notifier again.
        if (i >= 0) {
            ((SearchHit) this.data.get(i)).different = Boolean.valueOf(z);
            ((SearchHit) this.data.get(i)).differences = arrayList;
            ((Set) this.noResultIds).remove(str);
            if (((Set) this.noResultIds).size() != 0) {
                return;
            }
            ArrayList arrayList2 = this.data;
            if (arrayList2 == null) {
                NullChecks.throwUninitializedPropertyAccessException("data");
                throw null;
            }
            Iterator it3 = arrayList2.iterator();
            // Counts hits whose different field is Boolean.TRUE. Both FALSE and a still-null value
            // count as not different. The negative check guards against int overflow.
            int differentCount = 0;
            while (it3.hasNext()) {
                if (NullChecks.areEqual(((SearchHit) it3.next()).different, Boolean.TRUE)) {
                    differentCount++;
                    if (differentCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            // For example, with 5 hits of which 2 reported a difference, size is 3. That value
            // goes to CompareErrorNotifier, which runs on the activity's UI thread.
            int size = this.data.size() - differentCount;
            ((AlvaNiaActivity) ((ActivityHost) this.activityRef)).runOnUiThread(new CompareErrorNotifier((AlvaNiaActivity) ((ActivityHost) this.activityRef), size, 0));
        }
    }

    public void setData(ArrayList list) {
        // Every hit awaits a comparison result until updateResult reports it.
        this.data = list;
        // Using a set removes duplicate ids, so two hits sharing an id need only one report to
        // clear it. The insertion order of ids is kept.
        java.util.LinkedHashSet ids = new java.util.LinkedHashSet();
        for (Object hit : list) {
            ids.add(((SearchHit) hit).id);
        }
        this.noResultIds = ids;
        // Rebinds every row, because the whole list has been replaced.
        notifyDataSetChanged();
    }

    /**
     * Sets the status of the first hit with this id and rebinds only that row. An unknown id is
     * ignored. data must be set first, or the iterator call fails.
     */
    public void updateStatus(String str, CompareStatus compareStatus) {
        NullChecks.checkNotNullParameter("id", str);
        Iterator it2 = this.data.iterator();
        int i = 0;
        while (true) {
            if (!it2.hasNext()) {
                i = -1;
                break;
            } else if (((SearchHit) it2.next()).id.equals(str)) {
                break;
            } else {
                i++;
            }
        }
        if (i < 0) {
            return;
        }
        ((SearchHit) this.data.get(i)).status = compareStatus;
        this.notifyItemRangeChanged(i, 1, null);
    }
}
