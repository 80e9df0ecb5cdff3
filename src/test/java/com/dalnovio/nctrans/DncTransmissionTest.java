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

import app.alvania.ui.DetailViewHolder;
import app.data.CodeLineItem;
import app.transmit.DncTransmissionTask;
import app.transmit.TransmitState;
import app.transfer2.PendingTransfers;
import device.sim.MachineTool;
import device.sim.PairedMachine;
import util.AppPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DncTransmissionTest {
    static final String IN_APP_DRIVER = "92A61B8D529E4F0AB7F520726FC3DBD5";

    Application app;
    ActivityController<DncTransmissionActivity> controller;
    DncTransmissionActivity activity;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The storage drivers are kept per process; each test has its own files directory.
        PendingTransfers.entries.clear();
        PairedMachine.pair(app, "RS232-BT");
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After public void tearDown() {
        if (activity != null && activity.transferTask != null) activity.transferTask.release();
    }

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
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "NC_Code");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.US_ASCII));
        activity.findViewById(R.id.str_dnc_rejoin_disconnect).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SpaceChooserActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertTrue(sent.intent.getBooleanExtra("SINGLE_SELECT_MODE", false));
        Intent result = new Intent().putExtra("file-list", new String[]{name}).putExtra("driver_id", IN_APP_DRIVER);
        shadowOf(activity).receiveResult(sent.intent, 3, result);
        await("lines loaded", () -> activity.codeLineAdapter != null && activity.codeLineAdapter.items.size() > 0);
    }

    static String program(int n) {
        StringBuilder sb = new StringBuilder("%\nO1234\n");
        for (int i = 0; i < n; i++) sb.append("N").append(i).append(" G01 X").append(i).append(".5\n");
        return sb.append("M30\n%\n").toString();
    }

    static byte[] crlf(String text) {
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

    /** A user opens DNC, the machine connects, picks a program, and presses start: not activated, refused. */
    @Test public void pickedFileLoadsAndStartIsRefusedWithoutActivation() throws Exception {
        MachineTool machine = openScreen();
        pickFile("O1234.nc", "%\nO1234\nG0 X1\nM30\n%\n");
        assertEquals(5, activity.codeLineAdapter.items.size());
        assertEquals("G0 X1", ((CodeLineItem) activity.codeLineAdapter.items.get(2)).text);
        assertTrue(((CodeLineItem) activity.codeLineAdapter.items.get(0)).highlighted);
        activity.rvCodeLine.measure(0, 0);
        activity.rvCodeLine.layout(0, 0, 1000, 2000);
        DetailViewHolder row = (DetailViewHolder) activity.rvCodeLine.findViewHolderForAdapterPosition(2);
        assertEquals("G0 X1", row.subtitleText.getText().toString());
        assertEquals(View.VISIBLE, activity.labNormalMsg.getVisibility());

        activity.btnStartDnc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(2131886627), shadowOf(refused).getTitle().toString());
        assertEquals(TransmitState.Standby, activity.state);
        Thread.sleep(300);
        assertEquals(0, machine.received().length);
    }

    /** Behind the check (as after a valid activation): all lines go out in order with CRLF, in batches. */
    @Test public void linesReachMachineInOrderAndXoffHoldsTheSender() throws Exception {
        MachineTool machine = openScreen();
        String text = program(300);
        pickFile("O1234.nc", text);
        byte[] all = crlf(text);

        machine.xoff();
        Thread.sleep(300);
        activity.state = TransmitState.Start;
        activity.startTransfer();
        Thread.sleep(500);
        assertEquals(0, machine.received().length);
        machine.xon();
        assertArrayEquals(all, machine.awaitReceived(all.length, 8000));
        await("waiting for restart", () -> activity.waitingStart);
        assertEquals(TransmitState.Start, activity.state);
    }

    /** Pause (confirmed) holds the sender until the machine sends XON; reset goes back to line one in Standby. */
    @Test public void pauseHoldsUntilXonAndResetRewinds() throws Exception {
        MachineTool machine = openScreen();
        String text = program(20);
        pickFile("O1234.nc", text);
        activity.state = TransmitState.Start;
        activity.updateButtons();

        activity.btnPauseDnc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TransmitState.Pause, activity.state);
        activity.startTransfer();
        Thread.sleep(500);
        assertEquals(0, machine.received().length);
        machine.xon();
        byte[] all = crlf(text);
        assertArrayEquals(all, machine.awaitReceived(all.length, 8000));

        activity.btnResetDnc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TransmitState.Standby, activity.state);
        assertEquals(0, activity.runIndex);
        assertTrue(activity.btnStartDnc.isEnabled());
        assertFalse(activity.btnPauseDnc.isEnabled());
        assertTrue(((CodeLineItem) activity.codeLineAdapter.items.get(0)).highlighted);
        assertFalse(((CodeLineItem) activity.codeLineAdapter.items.get(5)).highlighted);
    }

    /** With no device set up nothing connects; choosing one through the Device button connects to it. */
    @Test public void choosingADeviceConnects() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("pref_key_connection_type").commit();
        activity = Robolectric.buildActivity(DncTransmissionActivity.class).setup().get();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.deviceConnected);

        activity.findViewById(R.id.str_dnc_silence_continue).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceSelectActivity.class.getName(), sent.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("EXTRA_TYPE", 161L).putExtra("EXTRA_DATA", "00:11:22:AA:BB:CC").putExtra("EXTRA_NAME", "RS232-BT");
        shadowOf(activity).receiveResult(sent.intent, 0, chosen);
        await("connected", () -> activity.deviceConnected);
        assertEquals(101, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_key_connection_type", 0));
    }

    /** Back asks first; confirming closes the link and the screen. */
    @Test public void backConfirmedClosesLinkAndScreen() throws Exception {
        openScreen();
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

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        new DncTransmissionTask(activity, 5).run();
        assertTrue(activity.dataReady);

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        new DncTransmissionTask(activity, 7).run();
        assertFalse(activity.portReady);
        assertEquals(View.VISIBLE, activity.labWarnMsg.getVisibility());
        assertEquals(app.getString(R.string.accessit_ringer_audible), activity.labNoDisturb.getText().toString());
    }
}
