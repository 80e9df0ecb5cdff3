/*
 * Shows the differing code lines passed in the intent's "list-data" parcelable extra in a vertical
 * RecyclerView through a LineAdapter, and wires a close button. Any exception while building the
 * list is swallowed, so the close button is still wired when the list cannot be shown.
 */
package com.dalnovio.nctrans;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alvania.ui.LineAdapter;
import app.scan.SpacingDecoration;

import listeners.ButtonClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class CodeDifferentViewActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_code_different_view);

        this.setTitle(this.getString(R.string.title_code_difference));
        try {
            recyclerView = findViewById(R.id.rv_diff_lines);
            Bundle extras = this.getIntent().getExtras();
            // Missing extras or a missing key leave the view without an adapter.
            ArrayList list = extras != null ? extras.getParcelableArrayList("list-data") : null;
            if (list != null) {
                LineAdapter adapter = new LineAdapter();

                recyclerView.setAdapter(adapter);
                // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the layout is not
                // reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                recyclerView.addItemDecoration(new SpacingDecoration(5));

                // The adapter gets its own list built by toList and is then told to redraw every
                // item.
                adapter.data = kotlin.collections.CollectionsKt.toList(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }

        ((Button)this.findViewById(R.id.btn_close_diff)).setOnClickListener(new ButtonClickListener(4, this));
    }
}
