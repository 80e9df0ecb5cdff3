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
        this.setContentView(2131492893);

        this.setTitle(this.getString(2131886682));
        try {
            recyclerView = (RecyclerView) findViewById(2131296839);
            Bundle extras = this.getIntent().getExtras();
            ArrayList list = extras != null ? extras.getParcelableArrayList("list-data") : null;
            if (list != null) {
                LineAdapter adapter = new LineAdapter();

                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                recyclerView.addItemDecoration(new SpacingDecoration(5));

                adapter.data = g4.h_2.F0(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }

        ((Button)this.findViewById(2131296383)).setOnClickListener(new ButtonClickListener(4, this));
    }
}
