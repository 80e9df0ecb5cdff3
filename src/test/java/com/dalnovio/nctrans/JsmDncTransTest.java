package com.dalnovio.nctrans;

import static com.dalnovio.nctrans.DncTransmissionTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.BleConnection;
import app.data.InfoRow;
import com.dalnovio.nctrans.dialog.OptionSelectorDialog;
import device.control.ConnectionSession;
import device.sim.MachineTool;
import device.sim.PairedMachine;

import java.util.Arrays;
import java.util.UUID;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JsmDncTransTest {
    Application app;
    JsmDncTransActivity activity;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PairedMachine.pair(app, "JSM-BOX");
    }

    @After public void tearDown() {
        // This releases the session so its threads do not run into the next test. Tests that null
        // `deviceConnection` release it themselves.
        if (activity != null && activity.deviceConnection != null) activity.deviceConnection.release();
    }

    MachineTool openScreen() throws Exception {
        activity = Robolectric.buildActivity(JsmDncTransActivity.class).setup().get();
        await("connected", () -> activity.deviceConnection.connected);
        return PairedMachine.on(activity.deviceConnection.deviceIO);
    }

    /** Waits until the machine has got `count` bytes more than `seen` and returns the new ones. */
    static byte[] next(MachineTool m, int seen, int count) throws InterruptedException {
        // This returns every byte past `seen`, not just `count` of them. Any extra byte that
        // arrived makes the array longer and fails the caller's exact comparison.
        byte[] all = m.awaitReceived(seen + count, 8000);
        return Arrays.copyOfRange(all, seen, all.length);
    }

    /** Picks an option of the screen's option dialog by clicking its row. */
    void pickOption(int row) {
        activity.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OptionSelectorDialog dialog = (OptionSelectorDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.mainRecyclerView;
        // The list must be measured and laid out, or no view holder exists and
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the setup screen's list. */
    static void clickRow(JsmDncSetupActivity setup, int position) {
        RecyclerView list = setup.recyclerView;
        list.measure(0, 0);
        // The layout is taller than in `pickOption` so that row 10 is still laid out.
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen with a Bluetooth LE box as the device; the box accepts the link. */
    MachineTool openLe() throws Exception {
        PairedMachine.pairLe(app, "JSM-BOX");
        activity = Robolectric.buildActivity(JsmDncTransActivity.class).setup().get();
        await("GATT opened", () -> activity.deviceConnection.deviceIO instanceof BleConnection
            && ((BleConnection) activity.deviceConnection.deviceIO).bluetoothGatt != null);
        return PairedMachine.onLe(activity.deviceConnection.deviceIO);
    }

    /**
     * A user opens the JSM screen with an LE box: the box identifies (0x81) and takes the output
     * mode (0x85), then the startup exchange fills the screen (0x82 file info, 0x90 serial
     * settings, 0x8D power) and status (0x87) is polled every 2 s; the screen shows what the reply
     * says. The status query sent 1 s after 0x85 goes out before the box answers 0x82, and that
     * answer still counts.
     */
    @Test public void startupExchangeThenStatusPolling() throws Exception {
        // From here on, each `next` call starts at the running total of bytes the box has
        // received. The totals go 0x81 → 1, 0x85 0x10 → 3, the two startup queries → 5, 0x90 → 6,
        // 0x8D → 7 and the first 0x87 → 8.
        MachineTool machine = openLe();
        assertArrayEquals(new byte[]{(byte) 0x81}, next(machine, 0, 1));
        // version 1.2, Nordic chip, DNC and JSM
        machine.play(new byte[]{(byte) 0x81, 1, 2, 0x01, 0x23, 3, 1});
        assertArrayEquals(new byte[]{(byte) 0x85, 0x10}, next(machine, 1, 2));
        machine.play(new byte[]{(byte) 0x85, 0});
        // 0x82 and 0x87 may arrive in either order because the status poll runs on its own timer.
        // Sorting as signed bytes puts 0x82 (-126) before 0x87 (-121).
        byte[] sent = next(machine, 3, 2);
        Arrays.sort(sent);
        assertArrayEquals(new byte[]{(byte) 0x82, (byte) 0x87}, sent);
        assertEquals(100, activity.deviceConnection.chunkSize);
        // connected; capacity 64 KB, 1000 lines, file 2 KB
        machine.play(new byte[]{(byte) 0x82, 1, 0, 1, 0, 0, 0, 0, 0x03, (byte) 0xE8, 0, 0, 0x08, 0});
        assertArrayEquals(new byte[]{(byte) 0x90}, next(machine, 5, 1));
        machine.play(new byte[]{(byte) 0x90, (byte) 0xA0, (byte) 0x8A});
        assertArrayEquals(new byte[]{(byte) 0x8D}, next(machine, 6, 1));
        await("settings shown", () -> "19200".equals(activity.textBaud.getText().toString()));
        assertEquals("64 KB", activity.textFileCapacity.getText().toString());
        assertEquals("1000", activity.textLineCapacity.getText().toString());

        assertArrayEquals(new byte[]{(byte) 0x87}, next(machine, 7, 1));
        // status valid, drip feed (DNC transmission), running
        machine.play(new byte[]{(byte) 0x87, 0x02, 0x00, 0x01});
        String drip = app.getString(R.string.jsm_mode_drip);
        await("status text", () -> drip.equals(activity.textDncStatus.getText().toString()));
        assertEquals("0.00%", activity.textCurrentTransferProgress.getText().toString());

        // The next poll comes about 2 s later.
        long t = System.currentTimeMillis();
        assertArrayEquals(new byte[]{(byte) 0x87}, next(machine, 8, 1));
        // The lower bound of 1 s, not 2 s, leaves slack for scheduling while still ruling out an
        // immediate resend.
        assertTrue(System.currentTimeMillis() - t > 1000);
    }

    /** Opens the setup screen from the option dialog; it reads the box's serial settings (0x90). */
    JsmDncSetupActivity openSetup(MachineTool machine) throws Exception {
        pickOption(2);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JsmDncSetupActivity.class.getName(), started.intent.getComponent().getClassName());
        // The count is taken before the setup screen starts, so the 0x90 it sends on start is
        // caught.
        int seen = machine.received().length;
        JsmDncSetupActivity setup = Robolectric.buildActivity(JsmDncSetupActivity.class, started.intent).setup().get();
        // The setup screen has to drive the same session as this screen, not open a link of its
        // own.
        assertSame(activity.deviceConnection, setup.ioHandler);
        assertArrayEquals(new byte[]{(byte) 0x90}, next(machine, seen, 1));
        // 19200 baud, 2 stop bits, 7 data bits, even parity, coded as the adapter sends them.
        machine.play(new byte[]{(byte) 0x90, (byte) 0xA0, (byte) 0x8A});
        java.util.List<InfoRow> rows = setup.stepItems.get(setup.STEP_AGREEMENT);
        await("settings shown", () -> "19200".equals(rows.get(0).detail));
        assertEquals("7", rows.get(1).detail);
        assertEquals("2", rows.get(2).detail);
        assertEquals("EVEN", rows.get(3).detail);
        return setup;
    }

    /** The user picks other settings on the setup screen and sends them: they go out as 0x83. */
    @Test public void setupScreenSendsChosenSettings() throws Exception {
        MachineTool machine = openScreen();
        JsmDncSetupActivity setup = openSetup(machine);
        int seen = machine.received().length;
        clickRow(setup, 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        clickRow(setup, 6);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(setup, 10);
        // 4800 baud (code 2), 2 stop bits, no flow control, strict flow: 0x95; 7 data bits, odd: 0xDB.
        assertArrayEquals(new byte[]{(byte) 0x83, (byte) 0x95, (byte) 0xDB, 0}, next(machine, seen, 4));
        assertTrue(setup.isFinishing());
    }

    /** "Leave" closes the setup screen and sends nothing. */
    @Test public void setupLeaveSendsNothing() throws Exception {
        MachineTool machine = openScreen();
        JsmDncSetupActivity setup = openSetup(machine);
        int seen = machine.received().length;
        clickRow(setup, 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        clickRow(setup, 8);
        assertTrue(setup.isFinishing());
        // This gives any wrongly sent 0x83 time to reach the box before the count is compared.
        Thread.sleep(300);
        assertEquals(seen, machine.received().length);
    }

    /** The close button asks first; confirming closes the link and the screen. */
    @Test public void closeConfirmedClosesLinkAndScreen() throws Exception {
        openScreen();
        ConnectionSession session = activity.deviceConnection;
        activity.findViewById(R.id.btn_ctrl_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click only shows the confirmation dialog, so the screen must still be open.
        assertFalse(activity.isFinishing());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.deviceConnection);
        assertTrue(session.stopped);
        // `tearDown` skips this session because `deviceConnection` is now null.
        session.release();
    }

    /**
     * The user changes the device to an LE box: the app sets the box's serial line (0x83) and reads
     * its settings back (0x8C); the device-detail screen shows the box, its battery and those settings.
     */
    @Test public void changeDeviceThenDetailShowsBoxSettings() throws Exception {
        openLe();
        pickOption(3);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("EXTRA_TYPE", 162L).putExtra("EXTRA_DATA", PairedMachine.ADDRESS).putExtra("EXTRA_NAME", "JSM-BOX");
        ConnectionSession first = activity.deviceConnection;
        shadowOf(activity).receiveResult(asked.intent, 0, chosen);
        // Requiring a session other than `first` keeps the old GATT from satisfying the wait.
        await("new GATT opened", () -> activity.deviceConnection != first && activity.deviceConnection.deviceIO instanceof BleConnection
            && ((BleConnection) activity.deviceConnection.deviceIO).bluetoothGatt != null);
        MachineTool machine = PairedMachine.onLe(activity.deviceConnection.deviceIO);
        // The new box's received count starts again at 0.
        assertArrayEquals(new byte[]{(byte) 0x81}, next(machine, 0, 1));
        machine.play(new byte[]{(byte) 0x81, 1, 2, 0x01, 0x23, 3, 1});
        assertArrayEquals(new byte[]{(byte) 0x85, 0x20}, next(machine, 1, 2));
        machine.play(new byte[]{(byte) 0x85, 0});
        // Only the command byte is checked here; its three setting bytes are not.
        assertEquals((byte) 0x83, next(machine, 3, 4)[0]);
        machine.play(new byte[]{(byte) 0x83, 0});
        // Sorted for the same reason: 0x82 (-126) comes before 0x8C (-116) whichever order they
        // were sent in.
        byte[] sent = next(machine, 7, 2);
        Arrays.sort(sent);
        assertArrayEquals(new byte[]{(byte) 0x82, (byte) 0x8C}, sent);
        // 9600 baud, 1 stop bit, 8 data bits, no parity, no flow control
        machine.play(new byte[]{(byte) 0x8C, 0x5D, (byte) 0xD5});
        // connected; then the serial line, and the power: battery at 80 %, not charging
        machine.play(new byte[]{(byte) 0x82, 1, 0, 1, 0, 0, 0, 0, 0x03, (byte) 0xE8, 0, 0, 0x08, 0});
        assertArrayEquals(new byte[]{(byte) 0x90}, next(machine, 9, 1));
        machine.play(new byte[]{(byte) 0x90, (byte) 0x5D, (byte) 0xD5});
        assertArrayEquals(new byte[]{(byte) 0x8D}, next(machine, 10, 1));
        machine.play(new byte[]{(byte) 0x8D, 0x09, 80});
        await("power shown", () -> activity.textPowerStatus.getText().toString().contains("80%"));

        activity.findViewById(R.id.btn_dashboard_detail).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), started.getComponent().getClassName());
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, started).setup().get();
        TextView baud = detail.findViewById(R.id.text_baud);
        await("settings shown", () -> "9600".equals(baud.getText().toString()));
        assertEquals("JSM-BOX", ((TextView) detail.findViewById(R.id.text_device_name)).getText().toString());
        assertEquals("8", ((TextView) detail.findViewById(R.id.text_data_bits)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.text_stop_bits)).getText().toString());
        assertEquals("NONE", ((TextView) detail.findViewById(R.id.text_parity)).getText().toString());
        // The box has the app's settings: each is marked current. The level shows, with no word of charging.
        assertEquals(R.drawable.ic_current_mark, shadowOf(detail.imgBaud.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.power_battery_level) + " 80%", ((TextView) detail.findViewById(R.id.text_critical_info)).getText().toString());
    }

    static java.util.Set<Thread> pollThreads() {
        java.util.Set<Thread> found = new java.util.HashSet<>();
        // Poll threads are recognised only by the name "update-loop".
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("update-loop")) found.add(t);
        return found;
    }

    /** The screen is destroyed (the user leaves it): its link is closed and no poll thread starts after. */
    @Test public void destroyedScreenClosesItsLinkAndEndsThePolling() throws Exception {
        ActivityController<JsmDncTransActivity> controller = Robolectric.buildActivity(JsmDncTransActivity.class).setup();
        activity = controller.get();
        await("connected", () -> activity.deviceConnection.connected);
        ConnectionSession session = activity.deviceConnection;
        // Polling runs for about one 2 s cycle before destroy, so the check covers a loop that had
        // already started.
        Thread.sleep(2000);
        controller.pause().stop().destroy();
        // The snapshot is taken after destroy. Any poll thread seen later must already be in it,
        // so a thread that ends meanwhile still passes, but a new one fails.
        java.util.Set<Thread> before = pollThreads();
        // This wait is longer than the 2 s poll interval, so a poll rescheduled by the destroyed
        // screen would have started by now.
        Thread.sleep(2500);
        assertTrue(session.stopped);
        assertTrue("no poll thread after the screen is gone", before.containsAll(pollThreads()));
        session.release();
    }
}
