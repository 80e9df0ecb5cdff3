/*
 * Drives the receive screen end to end under Robolectric. Each test opens ReceiveCodeActivity and
 * waits for its transferController to connect to a paired MachineTool. The machine then plays
 * bytes, and the test checks what lands in the workspace folder, in receivedItems and in the
 * screen's dialogs. Most tests first call behindLicenceCheck, because the screen refuses to
 * receive without the fields a licence check leaves; notActivatedRefusesReceiving leaves them out
 * on purpose. Reception finishes asynchronously, so the helpers alternate sleeping with idling the
 * main looper until a condition holds. setUp clears static storage and settings state and pairs
 * the device before every test.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.alvania.ui.CheckState;
import app.data.FileRow;
import app.storage.StorageDriverCache;
import app.transmit.ReceiveFileResult;
import com.dalnovio.nctrans.dialog.OptionSelectorDialog;
import device.sim.MachineTool;
import device.sim.PairedMachine;
import dialogs.FileQueueDialog;
import dialogs.OptionItem;
import permissions.BluetoothPermissions;
import state.AppState;

/** Receiving programs from the machine tool stand-in on the receive screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCodeActivityTest {
    /**
     * Two programs in one transfer between a single pair of percent signs, with CR LF line ends.
     * The tests expect each program saved as its own file, named from its O line with the comment
     * upper-cased, so O1001 (second) becomes O1001 (SECOND).nc.
     */
    static final String TWO_PROGRAMS = "%\r\nO1000 (FIRST)\r\nG0 X1\r\nM30\r\nO1001 (second)\r\nG1 Y2\r\nM30\r\n%";

    Application app;
    /**
     * Folder the screen saves into, as BluetoothPermissions.workspaceDir resolves it; the tests
     * list and read it to see which programs were kept.
     */
    File workspace;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // StorageDriverCache.drivers and AppState.deviceSettings are static and would carry one
        // test's drivers and settings into the next; clearing them makes the screen build them
        // afresh.
        StorageDriverCache.drivers.clear();
        AppState.deviceSettings = null;
        // Pairs a device under this name so the screen has a machine to connect to;
        // PairedMachine.on later returns the MachineTool behind the screen's deviceIO.
        PairedMachine.pair(app, "RS232-BT");
        workspace = BluetoothPermissions.workspaceDir(app);
    }

    /**
     * Polls cond every 20 ms, idling the main looper each time so posted UI work runs, until cond
     * holds or ms milliseconds pass. It returns either way without failing, so callers assert the
     * outcome themselves.
     */
    static void await(BooleanSupplier cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the receive screen and waits until it has connected to the machine tool stand-in. */
    static ReceiveCodeActivity open(MachineTool[] machine) throws Exception {
        // setup() takes the activity through create, start and resume, which begins the
        // connection. The machine array is an out-parameter because the method already returns the
        // activity.
        ReceiveCodeActivity a = Robolectric.buildActivity(ReceiveCodeActivity.class).setup().get();
        // transferController can still be null right after setup, so the condition checks it
        // before reading connected; the assert below turns a timeout into a failure.
        await(() -> a.transferController != null && a.transferController.connected, 5000);
        assertTrue("connected", a.transferController.connected);
        machine[0] = PairedMachine.on(a.transferController.deviceIO);
        return a;
    }

    /** What a successful licence check leaves on the screen (receive mode 2: every program kept). */
    static void behindLicenceCheck(ReceiveCodeActivity a, int receiveMode) {
        // Sets the fields directly instead of running a licence check: storageReady marks the save
        // folder usable and state holds the receive mode, where mode 1 keeps only the first
        // program.
        a.storageReady = true;
        a.state = receiveMode;
    }

    static void clickRow(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed 400 by 800 pixels first; otherwise findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseOption(ReceiveCodeActivity a, String key) {
        // The control button opens an OptionSelectorDialog; idling lets it show before it is
        // fetched as the latest dialog.
        a.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OptionSelectorDialog options = (OptionSelectorDialog) ShadowDialog.getLatestDialog();
        List<String> keys = keys(options);
        assertTrue(key + " in " + keys, keys.contains(key));
        // The row clicked is the key's index in options, so this relies on the list showing the
        // options in that order.
        clickRow(options.mainRecyclerView, keys.indexOf(key));
    }

    static List<String> keys(OptionSelectorDialog options) {
        List<String> keys = new ArrayList<>();
        for (Object o : options.options) keys.add(((OptionItem) o).key);
        return keys;
    }

    static View findText(View v, String text) {
        // An invisible view hides its whole subtree, so text that is no longer shown counts as
        // absent; chosenSaveFolderReceivesThePrograms uses this to see the parts row gone after
        // entering it.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Bytes with the 7-bit even parity bit set as a machine sends them; one byte can be spoilt. */
    static byte[] evenParity(String text, int spoilAt) {
        // US-ASCII gives one byte per character with bit 7 clear, so the OR below can only add the
        // parity bit.
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < b.length; i++) {
            // The parity bit is the count of one bits mod 2, ORed into bit 7 so each byte holds an
            // even number of ones. For example, '%' is 0x25 with three ones and is sent as 0xA5.
            // At spoilAt the bit is flipped; -1 matches no index, so nothing is spoilt.
            int bit = Integer.bitCount(b[i]) % 2;
            if (i == spoilAt) bit ^= 1;
            b[i] = (byte) (b[i] | bit << 7);
        }
        return b;
    }

    @Test public void twoProgramsAreSavedListedAndOfferedForCompare() throws Exception {
        MachineTool[] m = new MachineTool[1];
        ReceiveCodeActivity a = open(m);
        behindLicenceCheck(a, 2);
        m[0].play(TWO_PROGRAMS.getBytes(StandardCharsets.US_ASCII));
        // Waits up to 8 s for both programs to be recorded in receivedItems before the folder is
        // checked.
        await(() -> a.receivedItems.size() == 2, 8000);

        String[] names = workspace.list();
        // File.list gives no defined order, so the names are sorted before comparing.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"O1000 (FIRST).nc", "O1001 (SECOND).nc"}, names);
        // The saved text keeps the program's own case and gets its own opening and closing percent
        // lines; only the file name is upper-cased.
        assertEquals("%\r\nO1001 (second)\r\nG1 Y2\r\nM30\r\n%", text(new File(workspace, "O1001 (SECOND).nc")));

        a.findViewById(R.id.btn_ctrl_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FileQueueDialog queue = a.receivedDialog;
        List<String> rows = new ArrayList<>();
        // Every queue row must show CheckState.Passed, and row titles keep the received case,
        // unlike the file names.
        for (Object o : queue.adapter.data) {
            rows.add(((FileRow) o).title);
            assertEquals(CheckState.Passed, ((FileRow) o).icon);
        }
        assertTrue(rows.toString(), rows.contains("O1000 (FIRST)") && rows.contains("O1001 (second)"));
        queue.findViewById(R.id.img_btn_close).performClick();

        chooseOption(a, "act_compare_code");
        // Choosing compare starts AlvaNiaActivity for a result with the saved paths in the data
        // extra; each path must lead to one of the two saved programs.
        Intent compare = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AlvaNiaActivity.class.getName(), compare.getComponent().getClassName());
        ArrayList<?> paths = (ArrayList<?>) compare.getSerializableExtra("data");
        assertEquals(2, paths.size());
        for (Object p : paths) assertTrue(text(new File((String) p)).startsWith("%\r\nO100"));
    }

    @Test public void notActivatedRefusesReceiving() throws Exception {
        MachineTool[] m = new MachineTool[1];
        ReceiveCodeActivity a = open(m);
        // Without behindLicenceCheck the screen shows the not-authorised message as soon as it
        // opens.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(app.getString(R.string.msg_not_authorised),
            ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        m[0].play(TWO_PROGRAMS.getBytes(StandardCharsets.US_ASCII));
        // A fixed wait stands in for await here because the expected outcome is that nothing
        // arrives; after it, nothing may be listed or saved.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.receivedItems.isEmpty());
        assertEquals(0, workspace.list().length);
    }

    @Test public void parityErrorIsReportedAndNotSaved() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_key_parity", "PARITY_EVEN").commit();
        MachineTool[] m = new MachineTool[1];
        ReceiveCodeActivity a = open(m);
        behindLicenceCheck(a, 2);
        // The first program arrives with correct parity. The second has its byte at index 20
        // spoilt, which is the 2 of Y2.
        m[0].play(evenParity("%\r\nO1000 (GOOD)\r\nG0 X1\r\nM30\r\n%", -1));
        await(() -> a.receivedItems.size() == 1, 8000);
        m[0].play(evenParity("%\r\nO1001 (BAD)\r\nG1 Y2\r\nM30\r\n%", 20));
        await(() -> a.receivedItems.size() == 2, 8000);

        // Only the good program is saved. The bad one is still listed in receivedItems, with
        // verified and overwrite false, and its queue row shows CheckState.Failed.
        assertArrayEquals(new String[]{"O1000 (GOOD).nc"}, workspace.list());
        ReceiveFileResult good = (ReceiveFileResult) a.receivedItems.get(0);
        ReceiveFileResult bad = (ReceiveFileResult) a.receivedItems.get(1);
        assertTrue(good.verified && good.overwrite);
        assertFalse(bad.verified || bad.overwrite);
        a.findViewById(R.id.btn_ctrl_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckState.Passed, ((FileRow) a.receivedDialog.adapter.data.get(0)).icon);
        assertEquals(CheckState.Failed, ((FileRow) a.receivedDialog.adapter.data.get(1)).icon);
    }

    @Test public void emptyTransferKeepsNothingAndOffersNoCompare() throws Exception {
        MachineTool[] m = new MachineTool[1];
        ReceiveCodeActivity a = open(m);
        behindLicenceCheck(a, 2);
        // Percent framing with nothing between gives no program, so nothing is listed or saved,
        // and the control menu must then leave out the compare option.
        m[0].play("%\r\n%".getBytes(StandardCharsets.US_ASCII));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.receivedItems.isEmpty());
        assertEquals(0, workspace.list().length);
        a.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keys((OptionSelectorDialog) ShadowDialog.getLatestDialog()).contains("act_compare_code"));
    }

    @Test public void receiveModeOneKeepsOnlyTheFirstProgram() throws Exception {
        MachineTool[] m = new MachineTool[1];
        ReceiveCodeActivity a = open(m);
        behindLicenceCheck(a, 1);
        m[0].play(TWO_PROGRAMS.getBytes(StandardCharsets.US_ASCII));
        await(() -> a.receivedItems.size() == 1, 8000);
        // A further second after the first program is listed gives the second program time to
        // arrive, so a count still at 1 shows it was dropped rather than late.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.receivedItems.size());
        assertArrayEquals(new String[]{"O1000 (FIRST).nc"}, workspace.list());
    }

    @Test public void chosenSaveFolderReceivesThePrograms() throws Exception {
        MachineTool[] m = new MachineTool[1];
        ReceiveCodeActivity a = open(m);
        behindLicenceCheck(a, 2);
        // Created before the chooser opens so the chooser lists a parts folder to pick.
        new File(workspace, "parts").mkdirs();
        chooseOption(a, "act_select_save_location");
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The save-location option must start the chooser in directory selection mode.
        assertTrue(chooser.getBooleanExtra("DIRECTORY_SELECT_MODE", false));
        // Robolectric does not run a started activity, so the chooser is built from the same
        // intent and driven directly.
        SpaceChooserActivity chooserScreen = Robolectric.buildActivity(SpaceChooserActivity.class, chooser).setup().get();
        // Opening the device storage on API 35 first asks for storage access (the workspace job).
        chooserScreen.openSpace("local_storage");
        await(() -> findText(chooserScreen.getWindow().getDecorView(), "parts") != null, 3000);
        // The matched text view need not be clickable itself, so the loop climbs to the ancestor
        // row that holds the click listener.
        View row = findText(chooserScreen.getWindow().getDecorView(), "parts");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The parts row disappearing shows the chooser has entered that folder, which the OK
        // button then returns.
        await(() -> findText(chooserScreen.getWindow().getDecorView(), "parts") == null, 3000);
        chooserScreen.findViewById(R.id.button_ok).performClick();
        // The chooser's result code and intent are handed back to the receive screen by hand,
        // because Robolectric does not route results between separately built activities.
        shadowOf(a).receiveResult(chooser, shadowOf(chooserScreen).getResultCode(), shadowOf(chooserScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        m[0].play(TWO_PROGRAMS.getBytes(StandardCharsets.US_ASCII));
        await(() -> a.receivedItems.size() == 2, 8000);
        // With the folder chosen, both programs land in parts instead of the workspace root.
        String[] names = new File(workspace, "parts").list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"O1000 (FIRST).nc", "O1001 (SECOND).nc"}, names);
    }
}
