/*
 * Builds a setup screen as one scrolling list and then optionally ties it to a live connection.
 * onCreate walks stepOrder and, for each step, adds its header, its rows and any detail row from
 * the three maps to a ResultAdapter. After that it reads a UUID from the launching Intent and
 * looks it up in the static ConnectionSession.sessions map. When a session is found, it schedules
 * a DelayedTask to run one second later. onDestroy drops the session reference.
 */
package com.dalnovio.nctrans;

import android.content.Intent;
import android.os.Bundle;
import kotlin.collections.CollectionsKt;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.control.ConnectionSession;

import app.alvania.ui.ResultAdapter;
import handlers.SelectionHandler;

import app.data.InfoRow;
import app.data.SetupHeader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import handlers.DelayedTask;

public final class JsmDncSetupActivity extends AppCompatActivity {
    /**
     * Step keys work out to 16, 32, 48 and 64. They only need to be distinct, since they key the
     * three maps and fill stepOrder.
     */
    public final int STEP_SELECT_FILE = 1 << 4;
    public final int STEP_AGREEMENT = 1 << 5;
    public final int STEP_LEAVE = 3 << 4;
    public final int STEP_SEND = 1 << 6;
    public RecyclerView  recyclerView;
    public ResultAdapter adapter;
    /**
     * Sets the order in which steps are rendered. The maps below are looked up by these keys
     * rather than iterated, so their own insertion order does not decide the layout.
     */
    public final ArrayList<Integer> stepOrder = new ArrayList<>();
    public final LinkedHashMap<Integer, InfoRow>             stepTitles = new LinkedHashMap<>();
    public final LinkedHashMap<Integer, List<InfoRow>>       stepItems  = new LinkedHashMap<>();
    public final LinkedHashMap<Integer, InfoRow>             stepDetails = new LinkedHashMap<>();
    public ConnectionSession            ioHandler;
    public static final int REQUEST_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsm_setup);
        recyclerView = findViewById(R.id.pro_viewer);
        adapter = new ResultAdapter(this);
        adapter.source = new SelectionHandler(14, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        stepOrder.addAll(CollectionsKt.arrayListOf(new Integer[]{
                STEP_SELECT_FILE,
                STEP_AGREEMENT,
                STEP_LEAVE,
                STEP_SEND})
        );

        stepTitles.put(STEP_SELECT_FILE, new SetupHeader("DNC檔案選擇"));
        stepTitles.put(STEP_AGREEMENT,   new SetupHeader("設定傳輸協定"));
        stepTitles.put(STEP_LEAVE,       new SetupHeader(""));
        stepTitles.put(STEP_SEND,        new SetupHeader(""));

        stepItems.put(STEP_SELECT_FILE, CollectionsKt.listOf(new InfoRow(null, R.drawable.fuc, "DNC檔案", "未選擇檔案", null, 242, 0, 177)));
        stepItems.put(STEP_AGREEMENT, CollectionsKt.arrayListOf(new InfoRow[]{
                new InfoRow(null, R.drawable.fuc, "鮑率", "讀取中...", null, 242, 0, 177),
                new InfoRow(null, R.drawable.fuc, "資料位元", "讀取中...", null, 242, 0, 177),
                new InfoRow(null, R.drawable.fuc, "停止位元", "讀取中...", null, 242, 0, 177),
                new InfoRow(null, R.drawable.fuc, "同位位元", "讀取中...", null, 242, 0, 177)
        }));
        stepItems.put(STEP_LEAVE, CollectionsKt.listOf(new InfoRow(null, null, "離開，不儲存變更", "", null, 242, 228, 51)));
        stepItems.put(STEP_SEND, CollectionsKt.listOf(new InfoRow(null, null, "傳送", "", null, 242, 226, 51)));

        // For each step in stepOrder, the header goes first, then its rows, then any detail row; a
        // step missing from a map adds nothing for that part. With the data above, the list gets 4
        // headers plus 1 + 4 + 1 + 1 rows, 11 items in total.
        for (int step : stepOrder) {
            if (stepTitles.containsKey(step)) {
                adapter.addItem(stepTitles.get(step));
            }
            List<InfoRow> rows = stepItems.get(step);
            if (rows != null) {
                for (InfoRow row : rows) {
                    adapter.addItem(row);
                }
            }
            if (stepDetails.containsKey(step)) {
                adapter.addItem(stepDetails.get(step));
            }
        }

        // One full refresh after every item has been queued, instead of a notification per insert.
        adapter.notifyDataSetChanged();
        Intent i = getIntent();
        //取出傳過來的UUID
        String uuidStr = i.getStringExtra("IO_HANDLER_UUID");
        if (uuidStr != null) {
            // UUID.fromString throws IllegalArgumentException for a malformed extra, and nothing
            // here catches it.
            UUID uuid = UUID.fromString(uuidStr);
            // An id that is not in the map leaves ioHandler null, which skips the delayed task
            // below.
            ioHandler = ConnectionSession.sessions.containsKey(uuid)? ConnectionSession.sessions.get(uuid) : null;
            Log.d("tag_app","connect");
            if(ioHandler != null) {
                Timer timer = new Timer();
                // The task runs once, 1000 ms later, on the Timer's own background thread rather
                // than the UI thread.
                timer.schedule(new DelayedTask(this, 1), 1000);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only this activity's reference is cleared; this method does not remove the session from
        // ConnectionSession.sessions.
        ioHandler = null;
    }
}
