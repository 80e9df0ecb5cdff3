package com.dalnovio.nctrans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.alvania.ui.CodeLineViewHolder;
import app.data.CodeLineItem;
import app.transmit.DncTransmissionTask;
import app.transmit.TransmitState;
import app.storage.StorageDriverCache;
import device.sim.MachineTool;
import device.sim.PairedMachine;
import util.AppPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class DncTransmissionTest {
    /**
     * The driver id the space chooser returns for the in-app workspace; pickNames sends it back
     * with the names.
     */
    static final String IN_APP_DRIVER = "92A61B8D529E4F0AB7F520726FC3DBD5";

    Application app;
    ActivityController<DncTransmissionActivity> controller;
    DncTransmissionActivity activity;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The storage drivers are kept per process; each test has its own files directory.
        StorageDriverCache.drivers.clear();
        PairedMachine.pair(app, "RS232-BT");
        // Battery at 80% and a silent ringer let the battery and ringer gates pass by default.
        // batteryAndRingerGates lowers them.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After public void tearDown() {
        // The session is released so its link does not carry into the next test.
        if (activity != null && activity.transferTask != null) activity.transferTask.release();
    }

    /**
     * Idles the main looper between checks and fails with the given name after 8 s.
     */
    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen and waits for the link to the stand-in machine tool. */
    MachineTool openScreen() throws Exception {
        controller = Robolectric.buildActivity(DncTransmissionActivity.class).setup();
        activity = controller.get();
        await("connected", () -> activity.deviceConnected);
        return PairedMachine.on(activity.transferTask.deviceIO);
    }

    /** Picks a workspace file the way the space chooser hands it back, and waits for its lines. */
    void pickFile(String name, String text) throws Exception {
        workspaceFile(name, text);
        pickNames(name);
        // split drops the trailing empty string, so "%\nO1234\nG0 X1\nM30\n%\n" gives 5 lines.
        // Loading is done when both lineList and the adapter hold that many.
        List<String> lines = Arrays.asList(text.split("\n"));
        await("lines loaded", () -> lines.equals(activity.lineList) && activity.codeLineAdapter.items.size() == lines.size());
    }

    /** Writes a program file into the in-app workspace. */
    void workspaceFile(String name, String text) throws Exception {
        // The in-app workspace is Documents/NC_Code under the app's external files directory.
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "NC_Code");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.US_ASCII));
    }

    /** The file button: answers the space chooser it opens with these names of the in-app workspace. */
    void pickNames(String... names) {
        activity.findViewById(R.id.str_dnc_rejoin_disconnect).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SpaceChooserActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertTrue(sent.intent.getBooleanExtra("SINGLE_SELECT_MODE", false));
        Intent result = new Intent().putExtra("file-list", names).putExtra("driver_id", IN_APP_DRIVER);
        shadowOf(activity).receiveResult(sent.intent, 3, result);
    }

    /** Device button, the paired adapter chosen; waits for the link and returns the stand-in on it. */
    MachineTool chooseDevice() throws Exception {
        activity.findViewById(R.id.str_dnc_silence_continue).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceSelectActivity.class.getName(), sent.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("EXTRA_TYPE", 161L).putExtra("EXTRA_DATA", PairedMachine.ADDRESS).putExtra("EXTRA_NAME", "RS232-BT");
        shadowOf(activity).receiveResult(sent.intent, 0, chosen);
        await("connected", () -> activity.deviceConnected);
        return PairedMachine.on(activity.transferTask.deviceIO);
    }

    /** What Start (onStartClicked) does past the licence check, which here always refuses. */
    void startBehindCheck() {
        // runIndex 0 means nothing has been sent, so the transfer starts from the top; otherwise
        // the paused task resumes where it stopped.
        activity.state = TransmitState.Start;
        activity.updateButtons();
        activity.paused = false;
        if (activity.runIndex == 0) activity.startTransfer();
        else activity.transferTask.resume();
    }

    /** Confirms the dialog a button opened (Pause, Reset). */
    void confirm(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    CodeLineItem line(int i) {
        return (CodeLineItem) activity.codeLineAdapter.items.get(i);
    }

    static String program(int n) {
        // program(n) has n + 4 lines: "%", "O1234", n feed lines, "M30", "%". So program(300) has
        // 304 lines.
        StringBuilder sb = new StringBuilder("%\nO1234\n");
        for (int i = 0; i < n; i++) sb.append("N").append(i).append(" G01 X").append(i).append(".5\n");
        return sb.append("M30\n%\n").toString();
    }

    static byte[] crlf(String text) {
        // The machine receives every line ending in CRLF, so expected bytes are built the same
        // way.
        return text.replace("\n", "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    /** With the DNC setting on, the main menu shows the DNC card and it opens the DNC screen. */
    @Test public void mainMenuDncCardOpensTheScreen() throws Exception {
        shadowOf(app).grantPermissions(AppPermissions.requiredPermissions().toArray(new String[0]));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_setting_dnc_status), true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.cardDncMode.getVisibility());
        main.cardDncMode.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DncTransmissionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A program's lines are announced to the list once per row. */
    @Test public void loadedLinesAreAnnouncedOncePerRow() throws Exception {
        openScreen();
        // A one-element array so the observer can change the count. onChanged resets it, so a full
        // refresh does not pass as per-row announcements.
        int[] announced = {0};
        activity.codeLineAdapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { announced[0] = 0; }
            @Override public void onItemRangeInserted(int start, int count) { announced[0] += count; }
        });
        pickFile("O1234.nc", "%\nO1234\nG0 X1\nM30\n%\n");
        assertEquals(activity.codeLineAdapter.items.size(), announced[0]);
    }

    /** A program whose file name is under three characters loads too. */
    @Test public void aProgramWithAShortNameLoads() throws Exception {
        openScreen();
        pickFile("O1", "%\nO1\nG0 X2\nM30\n%\n");
    }

    /** An empty program picked for DNC leaves the list empty and the screen up. */
    @Test public void anEmptyProgramLeavesTheListEmpty() throws Exception {
        openScreen();
        workspaceFile("O0000.nc", "");
        pickNames("O0000.nc");
        await("file read", () -> activity.lineList != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.codeLineAdapter.items.isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** With notification policy access, Do Not Disturb on passes the ringer gate. */
    @Test public void doNotDisturbPassesTheRingerGateWithPolicyAccess() throws Exception {
        openScreen();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        nm.setInterruptionFilter(android.app.NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        // The task is run directly on the test thread, so its effect is visible as soon as run
        // returns.
        new DncTransmissionTask(activity, 7).run();
        assertTrue(activity.portReady);
        assertEquals(app.getString(R.string.accessit_do_not_disturb), activity.labNoDisturb.getText().toString());
    }

    /** A user opens DNC, the machine connects, picks a program, and presses start: not activated, refused. */
    @Test public void pickedFileLoadsAndStartIsRefusedWithoutActivation() throws Exception {
        MachineTool machine = openScreen();
        pickFile("O1234.nc", "%\nO1234\nG0 X1\nM30\n%\n");
        assertEquals(5, activity.codeLineAdapter.items.size());
        assertEquals("G0 X1", ((CodeLineItem) activity.codeLineAdapter.items.get(2)).text);
        assertTrue(((CodeLineItem) activity.codeLineAdapter.items.get(0)).highlighted);
        // A measure and layout pass is needed before view holders exist.
        activity.rvCodeLine.measure(0, 0);
        activity.rvCodeLine.layout(0, 0, 1000, 2000);
        CodeLineViewHolder row = (CodeLineViewHolder) activity.rvCodeLine.findViewHolderForAdapterPosition(2);
        assertEquals("G0 X1", row.subtitleText.getText().toString());
        assertEquals(View.VISIBLE, activity.labNormalMsg.getVisibility());

        activity.btnStartDnc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.title_warning), shadowOf(refused).getTitle().toString());
        assertEquals(TransmitState.Standby, activity.state);
        // Gives any stray send time to reach the machine before checking that nothing arrived.
        Thread.sleep(300);
        assertEquals(0, machine.received().length);
    }

    /** Behind the check (as after a valid activation): all lines go out in order with CRLF, in batches. */
    @Test public void linesReachMachineInOrderAndXoffHoldsTheSender() throws Exception {
        MachineTool machine = openScreen();
        String text = program(300);
        pickFile("O1234.nc", text);
        byte[] all = crlf(text);

        // XOFF is raised before Start and given time to reach the sender. No byte may go out until
        // the matching XON.
        machine.xoff();
        Thread.sleep(300);
        activity.state = TransmitState.Start;
        activity.startTransfer();
        Thread.sleep(500);
        assertEquals(0, machine.received().length);
        machine.xon();
        assertArrayEquals(all, machine.awaitReceived(all.length, 8000));
        // After the last line is queued the task waits paused, but the state stays Start.
        await("waiting for restart", () -> activity.paused);
        assertEquals(TransmitState.Start, activity.state);
    }

    /** Pause (confirmed) holds the feed, through the machine's XON too; Start resumes it with no XON; reset rewinds. */
    @Test public void pauseHoldsStartResumesWithoutXonAndResetRewinds() throws Exception {
        MachineTool machine = openScreen();
        String text = program(300);
        pickFile("O1234.nc", text);
        byte[] all = crlf(text);
        activity.transferTask.chunkDelay = 10; // a slow line, as at a low baud rate, so Pause lands mid-program
        startBehindCheck();
        // Pause is confirmed once a third of the bytes have arrived, so the feed is stopped
        // mid-program.
        machine.awaitReceived(all.length / 3, 8000);

        confirm(activity.btnPauseDnc);
        assertEquals(TransmitState.Pause, activity.state);
        Thread.sleep(200);
        // The count when paused must not grow after the machine's XON; only Start resumes.
        int held = machine.received().length;
        machine.xon();
        Thread.sleep(500);
        assertEquals(held, machine.received().length);
        assertTrue(held < all.length);
        startBehindCheck();
        assertArrayEquals(all, machine.awaitReceived(all.length, 8000));

        confirm(activity.btnResetDnc);
        assertEquals(TransmitState.Standby, activity.state);
        assertEquals(0, activity.runIndex);
        assertTrue(activity.btnStartDnc.isEnabled());
        assertFalse(activity.btnPauseDnc.isEnabled());
        assertTrue(line(0).highlighted);
        assertFalse(line(5).highlighted);
        assertTrue(line(5).checked);
    }

    /** Two programs drip-fed one after the other with Reset (which closes the link) between: both arrive whole, in order. */
    @Test public void twoProgramsWithResetBetweenBothArriveWhole() throws Exception {
        MachineTool machine = openScreen();
        String first = program(330);
        pickFile("O1234.nc", first);
        startBehindCheck();
        assertArrayEquals(crlf(first), machine.awaitReceived(crlf(first).length, 8000));
        // Reset is only pressed once every line is queued and the task is waiting.
        await("all lines queued", () -> activity.paused);

        confirm(activity.btnResetDnc);
        ShadowBluetoothDevice.reset(); // Reset closed the host's one shared socket; a phone opens a new one
        machine = chooseDevice();
        String second = program(200).replace("O1234", "O5678");
        pickFile("O5678.nc", second);
        startBehindCheck();
        assertArrayEquals(crlf(second), machine.awaitReceived(crlf(second).length, 8000));
    }

    /** During a transfer the lines sent are marked (dimmed), the current one highlighted, and the list follows it. */
    @Config(qualifiers = "h1000dp") // a screen tall enough to show the list
    @Test public void progressMarksSentLinesAndTheListFollows() throws Exception {
        MachineTool machine = openScreen();
        String text = program(300);
        pickFile("O1234.nc", text);
        byte[] all = crlf(text);
        // For program(300) this is 303, the index of the closing "%".
        int last = activity.lineList.size() - 1;
        activity.transferTask.chunkDelay = 5; // slow lines, so the machine's XOFF lands mid-program
        startBehindCheck();
        machine.awaitReceived(all.length / 2, 8000);
        machine.xoff();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int current = activity.codeLineAdapter.selectedIndex;
        assertTrue("mid-program: " + current, current > 100 && current < last);
        assertTrue(line(current).highlighted);
        assertFalse(line(current - 1).checked);
        assertFalse(line(0).checked);
        assertTrue(line(current + 1).checked);
        LinearLayoutManager lm = (LinearLayoutManager) activity.rvCodeLine.getLayoutManager();
        // A first visible position above 0 shows the list scrolled rather than staying at the top.
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        assertTrue(lm.findFirstVisibleItemPosition() <= current && current <= lm.findLastVisibleItemPosition());

        machine.xon();
        machine.awaitReceived(all.length, 8000);
        await("last line marked sent", () -> !line(last).checked);
        // Once the last line is sent, the list ends on it.
        assertEquals(last, lm.findLastVisibleItemPosition());
    }

    /** With no device set up nothing connects; choosing one through the Device button connects to it. */
    @Test public void choosingADeviceConnects() throws Exception {
        // With no saved connection type there is no device to connect to at start-up.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("pref_key_connection_type").commit();
        activity = Robolectric.buildActivity(DncTransmissionActivity.class).setup().get();
        // A fixed wait, since the check is that no connection appears.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.deviceConnected);

        chooseDevice();
        // The chosen type 161 device is saved as connection type 101.
        assertEquals(101, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_key_connection_type", 0));
    }

    /** Back asks first; confirming closes the link and the screen. */
    @Test public void backConfirmedClosesLinkAndScreen() throws Exception {
        openScreen();
        // Kept before Back, because confirming clears transferTask. The session is released at the
        // end.
        device.control.ConnectionSession session = activity.transferTask;
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.transferTask);
        assertTrue(session.stopped);
        session.release();
    }

    /** The battery and ringer gates: low battery or an audible ringer keep the warning up; charging passes. */
    @Test public void batteryAndRingerGates() throws Exception {
        openScreen();
        BatteryManager bm = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 20);
        new DncTransmissionTask(activity, 5).run();
        assertFalse(activity.dataReady);
        assertEquals(View.VISIBLE, activity.labWarnMsg.getVisibility());

        // A sticky charging broadcast; capacity stays at 20%, yet charging must pass the battery
        // gate.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        new DncTransmissionTask(activity, 5).run();
        assertTrue(activity.dataReady);

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        new DncTransmissionTask(activity, 7).run();
        assertFalse(activity.portReady);
        assertEquals(View.VISIBLE, activity.labWarnMsg.getVisibility());
        assertEquals(app.getString(R.string.accessit_ringer_audible), activity.labNoDisturb.getText().toString());
    }

    /** The screen destroyed without finishing (the system reclaims it): its broadcast receiver goes with it. */
    @Test public void destroyedScreenUnregistersItsReceiver() throws Exception {
        openScreen();
        // Destroyed without finish, as when the system reclaims the screen. No registered receiver
        // may still be the screen's.
        controller.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertNotSame(activity.systemReceiver, w.getBroadcastReceiver());
        }
    }

    /** A picked name whose file is gone is skipped; the other file loads. */
    @Test public void aPickedFileThatIsGoneIsSkipped() throws Exception {
        openScreen();
        workspaceFile("O1234.nc", "%\nO1234\nM30\n%\n");
        // O0009.nc was never written, so only O1234's four lines may load.
        pickNames("O0009.nc", "O1234.nc");
        await("lines loaded", () -> Arrays.asList("%", "O1234", "M30", "%").equals(activity.lineList));
    }
}
