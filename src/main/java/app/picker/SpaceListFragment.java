/*
 * Shows one directory level of a storage driver as a list inside the space chooser screen. The
 * constructor fixes the driver, the directory stack, the multi-select flag and the host activity.
 * onCreateView inflates the layout, then onViewCreated wires a SpaceAdapter into the RecyclerView
 * and asks the driver to list the stack's location, handing this fragment to a LoadCallback.
 * Selection state lives in the adapter, so setSelectionMode, refresh and getSelectedItems all work
 * on it and throw if called before onViewCreated has created it.
 */
package app.picker;

import tasks.LoadCallback;

import app.storage.StorageDriver;

import app.alvania.ui.SpaceAdapter;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.util.CollectionUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceListFragment extends Fragment {

    public final StorageDriver driver;
    /**
     * Chain of directories leading to the location to list; it is passed unchanged to the driver's
     * listFiles2.
     */
    public final ArrayList dirStack;
    public final boolean multiSelect;
    public final SpaceChooserActivity activity;
    public RecyclerView recyclerView;
    public SpaceAdapter adapter;
    public TextView textMessage;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler;

    public SpaceListFragment(StorageDriver driver, ArrayList dirStack, boolean multiSelect, SpaceChooserActivity activity) {
        // Only driver and dirStack are null-checked, so activity may be null here.
        Intrinsics.checkNotNullParameter(driver, "driver");
        Intrinsics.checkNotNullParameter(dirStack, "dirStack");
        this.driver = driver;
        this.dirStack = dirStack;
        this.multiSelect = multiSelect;
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        TextView message = (TextView)view.findViewById(R.id.text_message);
        this.textMessage = message;
        // Each view lookup is checked before use, so a missing view raises an
        // uninitialized-property exception that names the field, not a later NullPointerException.
        if (message != null) {
            // The message view starts hidden but already holds the loading text.
            message.setVisibility(View.GONE);
            message = this.textMessage;
            if (message != null) {
                message.setText(this.getContext().getString(R.string.loading_message));
                SpaceAdapter spaceAdapter = new SpaceAdapter(this.getContext(), this.activity);
                this.adapter = spaceAdapter;
                RecyclerView recycler = this.recyclerView;
                if (recycler != null) {
                    recycler.setAdapter(spaceAdapter);
                    recycler = this.recyclerView;
                    if (recycler != null) {
                        recycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
                        recycler = this.recyclerView;
                        if (recycler != null) {
                            // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the
                            // default vertical direction of the LinearLayoutManager set above.
                            recycler.addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
                            // Listing starts only after the adapter, layout manager and divider
                            // are attached, so any result lands in a fully set-up list.
                            this.driver.listFiles2(this.dirStack, new LoadCallback(2, this));
                            return;
                        }
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textMessage");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("textMessage");
        }
    }

    /**
     * Does nothing when the mode is unchanged. Entering selection mode clears any leftover
     * selection, while leaving it keeps the adapter's selected set as it is.
     */
    public final void setSelectionMode(boolean mode) {
        SpaceAdapter adapter = this.adapter;
        if (adapter == null) { Intrinsics.throwUninitializedPropertyAccessException("adapter"); return; }
        if (mode == adapter.selectionMode) return;
        adapter.selectionMode = mode;
        if (mode) {
            adapter.clearSelection();
        }
        adapter.activity.getClass();
    }

    /**
     * Only clears the adapter's selection and does not ask the driver to list the directory again.
     */
    public final void refresh() {
        SpaceAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clearSelection();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
    }

    /**
     * Copies the selected items only while selection mode is on. Otherwise list stays null and
     * checkNotNull throws, so callers must switch selection mode on first.
     */
    public final List getSelectedItems() {
        SpaceAdapter adapter = this.adapter;
        if (adapter == null) { Intrinsics.throwUninitializedPropertyAccessException("adapter"); return null; }
        List list = null;
        if (adapter.selectionMode) {
            list = CollectionUtils.toList(adapter.selectedItems);
        }
        Intrinsics.checkNotNull(list);
        return list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_tab_space_list, container, false);
    }
}
