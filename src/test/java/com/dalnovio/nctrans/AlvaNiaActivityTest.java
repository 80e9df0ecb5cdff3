/*
 * Tests the screen that compares workspace programs with what a paired machine sends back. setUp
 * clears the storage driver cache and device settings, pairs a machine named "RS232-BT" and takes
 * the workspace folder. The file helper writes programs there, and open starts AlvaNiaActivity
 * with their paths in the "data" extra. machine waits for the transfer controller to connect and
 * returns the MachineTool bound to its device I/O. Tests either play a whole transmission through
 * that machine or run the comparison step directly through TaskDispatcher. They then read each
 * row's status from the adapter's SearchHit entries.
 */
package com.dalnovio.nctrans;

import static com.dalnovio.nctrans.ReceiveCodeActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.DiffLine;
import app.data.SearchHit;
import app.dispatch.TaskDispatcher;
import app.storage.StorageDriverCache;
import device.sim.MachineTool;
import device.sim.PairedMachine;
import permissions.BluetoothPermissions;
import search.PendingSearch;
import state.AppState;
import status.CompareStatus;

/** Comparing workspace files with what the machine tool stand-in sends back. */
@RunWith(RobolectricTestRunner.class)
public class AlvaNiaActivityTest {
    Application app;
    File workspace;

    /**
     * Both fields are static and persist across tests in the same JVM, so they are reset before
     * pairing to keep an earlier test's values out of this one.
     */
    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StorageDriverCache.drivers.clear();
        AppState.deviceSettings = null;
        PairedMachine.pair(app, "RS232-BT");
        workspace = BluetoothPermissions.workspaceDir(app);
    }

    File file(String name, String text) throws Exception {
        File f = new File(workspace, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static AlvaNiaActivity open(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlvaNiaActivity.class).putExtra("data", paths);
        AlvaNiaActivity a = Robolectric.buildActivity(AlvaNiaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static MachineTool machine(AlvaNiaActivity a) throws Exception {
        // Waits up to 5000 ms; the assert after it reports a connection that never came.
        await(() -> a.transferController != null && a.transferController.connected, 5000);
        assertTrue("connected", a.transferController.connected);
        return PairedMachine.on(a.transferController.deviceIO);
    }

    /**
     * RecyclerView binds rows only after a measure and layout pass. The list gets an exact 400 by
     * 800 pixel size first, or findViewHolderForAdapterPosition would find no holder.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static SearchHit hit(AlvaNiaActivity a, int i) {
        return (SearchHit) a.adapter.data.get(i);
    }

    @Test public void machineProgramsShowSameAndDifferentWithTheLine() throws Exception {
        File same = file("O1000 (FIRST).nc", "%\r\nO1000 (FIRST)\r\nG0 X1\r\nM30\r\n%");
        File changed = file("O1001 (SECOND).nc", "%\r\nO1001 (SECOND)\r\nG1 Y3\r\nM30\r\n%");
        AlvaNiaActivity a = open(same, changed);
        MachineTool m = machine(a);
        a.authorized = true; // what a successful licence check leaves
        // One transmission carries both programs back to back between the % marks. The asserts
        // below expect each program in it to be matched with the workspace file of the same
        // number.
        m.play("%\r\nO1000 (FIRST)\r\nG0 X1\r\nM30\r\nO1001 (SECOND)\r\nG1 Y2\r\nM30\r\n%".getBytes(StandardCharsets.US_ASCII));
        // The set of rows without a result must empty before the rows are read; the wait allows up
        // to eight seconds.
        await(() -> ((java.util.Set<?>) a.adapter.noResultIds).isEmpty(), 8000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Compare programs (2/2)", a.getTitle().toString());
        assertEquals("Same", rowText(a.rvMain, 0, R.id.row_state_text));
        assertEquals("Different (1)", rowText(a.rvMain, 1, R.id.row_state_text));
        Dialog result = ShadowDialog.getLatestDialog();
        // The summary dialog's message must end in ": 1", the single difference in this run.
        assertTrue(((TextView) result.findViewById(android.R.id.message)).getText().toString().endsWith(": 1"));
        result.dismiss();

        laidOut(a.rvMain).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Show differences", actions.getListView().getAdapter().getItem(1).toString());
        // Item 1 of the row's action list is "Show differences", which starts
        // CodeDifferentViewActivity for that row.
        actions.getListView().performItemClick(null, 1, 1);
        Intent lines = shadowOf(a).getNextStartedActivity();
        assertEquals(CodeDifferentViewActivity.class.getName(), lines.getComponent().getClassName());

        CodeDifferentViewActivity view = Robolectric.buildActivity(CodeDifferentViewActivity.class, lines).setup().get();
        RecyclerView diff = view.findViewById(R.id.rv_diff_lines);
        assertEquals(1, diff.getAdapter().getItemCount());
        assertEquals("L:3", rowText(diff, 0, R.id.line_text1));
        assertEquals("G1 Y3", rowText(diff, 0, R.id.line_text2));
        assertEquals("L:3", rowText(diff, 0, R.id.line_text3));
        assertEquals("G1 Y2", rowText(diff, 0, R.id.line_text4));
        view.findViewById(R.id.btn_close_diff).performClick();
        assertTrue(view.isFinishing());
    }

    @Test public void notActivatedComparesNothing() throws Exception {
        // Without authorized set, opening the screen at once shows the not-authorised message.
        AlvaNiaActivity a = open(file("O1000.nc", "%\r\nO1000\r\nG0 X1\r\n%"));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_not_authorised),
            ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        MachineTool m = machine(a);
        m.play("%\r\nO1000\r\nG0 X1\r\n%".getBytes(StandardCharsets.US_ASCII));
        // With no completion to wait for, a fixed 1.5 s sleep lets the received data arrive. The
        // row must still be Ready with no comparison result.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CompareStatus.Ready, hit(a, 0).status);
        assertNull(hit(a, 0).different);
    }

    /** The line comparison as it runs for a received program (TaskDispatcher kind 10). */
    @Test public void compareRules() throws Exception {
        File local = file("O12.nc", "%\r\nO12 (A)\r\nG01 X10 y5\r\n\r\nM30\r\n%");
        File shorter = file("O13.nc", "%\r\nO13\r\nG0 X1\r\nM30\r\n%");
        File gone = file("O14.nc", "%\r\nO14\r\nM30\r\n%");
        File longer = file("O15.nc", "%\r\nO15\r\nM30\r\n%");
        AlvaNiaActivity a = open(local, shorter, gone, longer);
        // Renumbered header, spaces, letter case and blank lines do not count as differences.
        new TaskDispatcher(new PendingSearch(12, file("r12", "%\r\nO0012 (A)\r\nG01X10Y5\r\nM30\r\n%").getPath()), 10, a).run();
        // Lines the machine did not send are reported with received line -1.
        new TaskDispatcher(new PendingSearch(13, file("r13", "%\r\nO13\r\nG0 X1\r\n").getPath()), 10, a).run();
        // Lines the machine sent after the workspace file's last line are reported with local line -1.
        new TaskDispatcher(new PendingSearch(15, file("r15", "%\r\nO15\r\nM30\r\n%\r\n\r\nG0 X9\r\n").getPath()), 10, a).run();
        // A received file that cannot be read is an error; a number with no workspace file is ignored.
        new TaskDispatcher(new PendingSearch(14, new File(workspace, "missing").getPath()), 10, a).run();
        // Number 99 has no workspace file, so it adds no row; the four rows stay in the order the
        // files were opened.
        new TaskDispatcher(new PendingSearch(99, file("r99", "%\r\nO99\r\n%").getPath()), 10, a).run();
        // run is called on the test thread. The idle executes whatever it posts to the main looper
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CompareStatus.Finish, hit(a, 0).status);
        assertEquals(Boolean.TRUE, hit(a, 0).different);
        assertEquals(CompareStatus.Different, hit(a, 1).status);
        DiffLine missing = (DiffLine) hit(a, 1).differences.get(0);
        assertEquals(2, hit(a, 1).differences.size());
        assertEquals(4, missing.localLineNumber);
        assertEquals(-1, missing.receivedLineNumber);
        assertEquals("M30", missing.localLine);
        assertEquals(CompareStatus.Error, hit(a, 2).status);
        assertEquals(CompareStatus.Different, hit(a, 3).status);
        DiffLine extra = (DiffLine) hit(a, 3).differences.get(0);
        assertEquals(1, hit(a, 3).differences.size());
        assertEquals(-1, extra.localLineNumber);
        assertEquals(6, extra.receivedLineNumber);
        assertEquals("G0 X9", extra.receivedLine);
    }
}
