/*
 * Builds the fixed list of storage locations the chooser offers and shows it in a RecyclerView.
 * onCreate fills the items list before any view exists: the local storage entry always, and the
 * in-app entry only when the app's NC_Code documents folder holds files. onViewCreated then gives
 * that same list to a ResultAdapter. It relies on the lifecycle calling onCreate before the view
 * is created, so the list is complete by then.
 */
package app.picker;

import app.core.AppHelpers;

import app.alvania.ui.ResultAdapter;

import app.data.StorageItem;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DividerItemDecoration;

public final class StorageListFragment extends Fragment {

    public final SpaceChooserActivity activity;
    /**
     * Filled once in onCreate and shared by reference with the adapter.
     */
    public final ArrayList items;
    public RecyclerView recyclerView;

    public StorageListFragment(SpaceChooserActivity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        ResultAdapter resultAdapter = new ResultAdapter(this.getContext(), this);
        RecyclerView recycler = this.recyclerView;
        if (recycler != null) {
            recycler.setAdapter(resultAdapter);
            recycler = this.recyclerView;
            if (recycler != null) {
                recycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
                recycler = this.recyclerView;
                if (recycler != null) {
                    recycler.addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
                    recycler = this.recyclerView;
                    if (recycler != null) {
                        // Item animations are switched off for this list.
                        recycler.setItemAnimator(null);
                        ArrayList data = this.items;
                        Intrinsics.checkNotNullParameter(data, "data");
                        // The adapter uses the list object itself, and notifyDataSetChanged makes
                        // it draw the rows already added in onCreate.
                        resultAdapter.items = data;
                        resultAdapter.notifyDataSetChanged();
                        return;
                    }
                }

                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
    }

    @Override public final void onCreate(Bundle bundle) {
        // Always the first entry.
        this.items.add(new StorageItem(R.string.storage_local_title, R.string.local_storage, "local_storage"));
        // If no documents directory is available, checkNotNull throws and the fragment cannot be
        // created.
        File file = this.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        Intrinsics.checkNotNull(file);
        File file2 = new File(file, "NC_Code");
        // The folder is created on first use, so the scan and the check below always have a path
        // to work on.
        if (!file2.exists()) { file2.mkdirs(); }
        AppHelpers.scanFiles(this.getContext(), new File[]{file2}, null);
        // Only offer the in-app storage entry when the code folder holds files
        File codeDir = null;
        // A missing folder, a plain file or a null listing all leave codeDir null. For example,
        // zero files gives empty true and no in-app entry, while one file adds the entry second,
        // after local storage.
        if (file2.exists() && file2.isDirectory()) {
            File[] files = file2.listFiles();
            if (files != null) {
                boolean empty;
                if (files.length == 0) { empty = true; } else { empty = false; }
                if (empty ^ true) { codeDir = file2; }
            }
        }
        if (codeDir != null) {
            this.items.add(new StorageItem(R.string.storage_in_app_title, R.string.in_app_local_storage, "in_app_local_storage"));
        }

        // Items are added before the superclass call, and both finish before onViewCreated reads
        // the list.
        super.onCreate(bundle);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_tab_data_list, container, false);
    }
}
