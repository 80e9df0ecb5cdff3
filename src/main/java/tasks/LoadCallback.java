/*
 * Fills a SpaceListFragment with a directory listing. It hides the loading indicator, wraps each
 * DriveFile as a SelectableItem, sorts them by SelectableItem's natural order, replaces the
 * adapter's items, and shows the message text only when the list is empty.
 */
package tasks;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.alvania.ui.SpaceAdapter;
import app.data.SelectableItem;
import app.drive.DriveFile;
import app.picker.SpaceListFragment;
import callbacks.ResultCallback;
import com.dalnovio.nctrans.R;

/**
 * Receives a directory listing (ok, List of DriveFile). Kind 2: closes the browser's loading dialog
 * and shows the listing in a SpaceListFragment, sorted by name, or the empty-folder message.
 */
public final class LoadCallback implements ResultCallback {
    public final int kind;
    /**
     * Must be a SpaceListFragment, because invoke casts it without a check.
     */
    public final Object target;

    public LoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object ok, Object files) {
        SpaceListFragment fragment = (SpaceListFragment) this.target;
        // Loading is hidden before the adapter check, so the indicator closes even when the method
        // returns early.
        fragment.activity.hideLoading();
        SpaceAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return null;
        }
        ArrayList<SelectableItem> items = new ArrayList<>();
        for (Object file : (List) files) {
            items.add(new SelectableItem((DriveFile) file));
        }
        Collections.sort(items);
        // Clearing and then adding keeps the adapter's own list instance, which
        // notifyDataSetChanged then redraws.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        if (fragment.textMessage != null) {
            // The text depends on ok. TRUE gives the empty-folder text, and FALSE or null gives
            // the failure text. For example, a failed load with no files shows the failure
            // message.
            fragment.textMessage.setText(Boolean.TRUE.equals(ok) ? R.string.space_empty : R.string.space_list_failed);
            // Only an empty list makes the message visible, so a listing with files hides it
            // whatever ok was.
            fragment.textMessage.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return null;
    }
}
