/*
 * Exercises SendCodeActivity from the points where a user reaches it. A program is loaded into the
 * editor and queue from a shared content URI, from several shared URIs or from workspace files
 * picked through the space chooser. The configured device then connects, either a paired Bluetooth
 * machine or an attached USB adapter, and PunchingCodeDialog sends the queued programs. Tests get
 * past the licence check by calling PunchingCodeClickListener.sendPrograms directly, then compare
 * the exact bytes a MachineTool received, which shows how programs are renumbered, upper-cased and
 * framed. waitFor polls with the main looper idled and fails after about 5 s. Two @Before methods
 * pair the machine and reset static storage caches.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import com.dalnovio.nctrans.dialog.PunchingCodeDialog;
import device.sim.MachineTool;
import device.sim.PairedMachine;
import device.sim.UsbAdapter;
import dialogs.FileQueueDialog;
import dialogs.PunchingCodeClickListener;
import app.data.FileTask;
import app.storage.StorageDriverCache;
import config.AppConfig;
import model.ConnectionState;
import model.DeviceType;

/** The send screen as a user reaches it: a shared file loads, the chosen device connects, the dialog sends. */
@RunWith(RobolectricTestRunner.class)
public class SendCodeActivityTest {
    Application app;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests connect to a machine paired under this name unless they save another device type,
        // as the USB test does.
        PairedMachine.pair(app, "RS232-BT");
    }

    /**
     * Up to 100 polls 50 ms apart, about 5 s, idling the main looper after each sleep so results
     * posted from background work are delivered. Unlike a plain wait, it then fails with "timed
     * out" if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static View find(View v, String text) {
        // contentEquals accepts any CharSequence, so styled text still matches; hidden views are
        // searched too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void clickRow(Dialog d, String text) {
        // The match is usually a TextView without its own listener, so the loop climbs to the
        // nearest ancestor that has one. The assert fails first if no view shows the text.
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen with a program shared into it and waits until the chosen device is connected. */
    SendCodeActivity start(String program) throws Exception {
        Uri uri = Uri.parse("content://files.example/shared/O1234.nc");
        // Robolectric's content resolver serves the program for this URI, as the sharing app's
        // provider would.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(program.getBytes(StandardCharsets.UTF_8)));
        // ACTION_SEND with the URI in EXTRA_STREAM is the shape of a single shared file.
        Intent intent = new Intent(app, SendCodeActivity.class).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri);
        ActivityController<SendCodeActivity> c = Robolectric.buildActivity(SendCodeActivity.class, intent).setup();
        SendCodeActivity a = c.get();
        // Ready means three things at once: the sender exists, it is Connected, and the editor has
        // been filled from the shared file.
        waitFor(() -> a.sender != null && a.sender.connStatus == ConnectionState.Connected && a.textCodeView.getText().length() > 0);
        return a;
    }

    @Test public void sharedFileLoadsAndSendIsRefusedWithoutActivation() throws Exception {
        SendCodeActivity a = start("%\r\nO1234 (PART)\r\nG0 X1\r\nM30\r\n%");
        assertTrue(a.textCodeView.getText().toString().contains("O1234"));
        a.findViewById(R.id.btn_ctrl_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FileQueueDialog queue = (FileQueueDialog) ShadowDialog.getLatestDialog();
        // One shared file gives exactly one row in the queue that the document button shows.
        assertEquals(1, queue.adapter.getItemCount());
        queue.dismiss();
        // The editor text is replaced before sending, and the queued task takes its number 4321
        // from it rather than from the shared O1234, so the dialog reads what the editor holds.
        a.textCodeView.setText("%\nO4321 (EDITED)\nG0 X2\nM30\n%");
        a.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PunchingCodeDialog d = a.punchingDialog;
        assertTrue(d.isShowing());
        assertEquals(4321, (int) ((FileTask) d.adapter.items.get(0)).currentNumber);
        d.findViewById(R.id.btn_punch_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refused = ShadowDialog.getLatestDialog();
        // Without activation, the dialog's send button only brings up the please-login message.
        assertNotNull(find(refused.getWindow().getDecorView(), a.getString(R.string.tips_please_login_first)));
    }

    MachineTool machine(SendCodeActivity a) {
        return PairedMachine.on(a.sender.deviceIO);
    }

    File program(String name, String text) throws Exception {
        // Programs are written to the cache directory, outside the workspace, and given to the
        // dialog as plain files.
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    PunchingCodeDialog dialog(SendCodeActivity a, File... files) {
        // showPunchingDialog fills the dialog's queue from the files; the field is read after
        // idling, once the dialog has been shown.
        a.showPunchingDialog(files);
        shadowOf(Looper.getMainLooper()).idle();
        return a.punchingDialog;
    }

    // Behind the licence check: what the send button does once login and the file checks passed.
    // A phone set to Turkish still sends lowercase i as the machine's ASCII I.
    @Test @Config(qualifiers = "tr-rTR") public void programOfSeveralBlocksArrivesFramedWithPercent() throws Exception {
        SendCodeActivity a = start("%\r\nO1234 (PART)\r\nG0 X1\r\nM30\r\n%");
        MachineTool m = machine(a);
        PunchingCodeDialog d = dialog(a, program("a.nc", "%\nO12 (PART)\nG0 X1\ng2 y2 i1\nM30\n%\n"));
        // Calling sendPrograms directly skips the send button and its licence check.
        PunchingCodeClickListener.sendPrograms(d);
        String expected = "%\r\nO0012 (PART)\nG0 X1\nG2 Y2 I1\nM30\r\n%";
        // Waits up to 5 s for that many bytes; every character is ASCII, so the character count
        // equals the byte count.
        byte[] got = m.awaitReceived(expected.length(), 5000);
        assertEquals(expected, new String(got, StandardCharsets.UTF_8));
        // The progress bar ends at the number of characters sent, and a success report follows.
        waitFor(() -> d.progressBar.getProgress() == expected.length());
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.device_report_success)) != null);
    }

    // USB chosen: with no adapter attached the screen says so; one of the standard class (CDC-ACM) plugged
    // in is asked for, allowed, opened, and (behind the licence check) the program arrives byte for byte.
    @Test @Config(shadows = UsbAdapter.Wire.class)
    public void programSentOverAnAllowedUsbAdapterArrives() throws Exception {
        // Saving the USB device type makes the screen use a USB adapter instead of the paired
        // Bluetooth machine.
        new AppConfig(app).saveConfig(DeviceType.USBToRS232, "usb", "USB");
        SendCodeActivity a = Robolectric.buildActivity(SendCodeActivity.class).setup().get();
        // With no adapter attached, the sender settles at Disconnected and the dashboard shows
        // device_not_selected.
        waitFor(() -> a.sender != null && a.sender.connStatus == ConnectionState.Disconnected);
        assertNotNull(find(a.dashboard, a.getString(R.string.device_not_selected)));
        UsbDevice usb = UsbAdapter.attach(app);
        // The attach broadcast makes the screen ask for permission, leaving the sender in
        // WaitDevice until an answer comes.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usb));
        waitFor(() -> a.sender.connStatus == ConnectionState.WaitDevice);
        app.getSystemService(UsbManager.class).grantPermission(usb); // the user allows it; Android answers the request
        // The answer is a broadcast of the package's own USB_PERMISSION action, limited to the
        // package and carrying the device and a granted flag. grantPermission before it makes
        // UsbManager report the permission as held when the screen opens the device.
        app.sendBroadcast(new Intent(app.getPackageName() + ".USB_PERMISSION").setPackage(app.getPackageName())
            .putExtra(UsbManager.EXTRA_DEVICE, usb).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        waitFor(() -> a.sender.connStatus == ConnectionState.Connected);
        // UsbAdapter.on gives the machine at the far end of the opened adapter.
        MachineTool m = UsbAdapter.on(a.sender.deviceIO);
        PunchingCodeClickListener.sendPrograms(dialog(a, program("a.nc", "%\nO12 (PART)\nG0 X1\nM30\n%\n")));
        // No lowercase here: only renumbering and the CR LF framing change the file's text.
        String expected = "%\r\nO0012 (PART)\nG0 X1\nM30\r\n%";
        assertEquals(expected, new String(m.awaitReceived(expected.length(), 5000), StandardCharsets.UTF_8));
    }

    @Test public void repeatedProgramNumberIsRefusedUnlessThePreferenceTurnsTheCheckOff() throws Exception {
        SendCodeActivity a = start("%\r\nO1234 (PART)\r\nM30\r\n%");
        MachineTool m = machine(a);
        File f1 = program("a.nc", "%\nO7 (A)\nM30\n%"), f2 = program("b.nc", "%\nO7 (B)\nM30\n%");
        PunchingCodeClickListener.sendPrograms(dialog(a, f1, f2));
        Dialog alert = ShadowDialog.getLatestDialog();
        // Two queued files both numbered O7 make sendPrograms stop with the repeated-number alert
        // naming 7.
        assertNotNull(find(alert.getWindow().getDecorView(), a.getString(R.string.press_repeated_code, 7)));
        // A short wait confirms that nothing went out while the alert stood.
        Thread.sleep(300);
        assertEquals(0, m.received().length);
        alert.dismiss();
        // With the preference off the same two files go out in one transfer between a single pair
        // of percent signs, each renumbered to O0007 and each M30 line ending in CR LF.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean(a.getString(R.string.preference_press_repeated_code), false).commit();
        PunchingCodeClickListener.sendPrograms(dialog(a, f1, f2));
        String expected = "%\r\nO0007 (A)\nM30\r\nO0007 (B)\nM30\r\n%";
        assertEquals(expected, new String(m.awaitReceived(expected.length(), 5000), StandardCharsets.UTF_8));
    }

    @Test public void fileWithoutProgramNumberIsLeftOutOfTheQueue() throws Exception {
        SendCodeActivity a = start("%\r\nO1234 (PART)\r\nM30\r\n%");
        // An empty file and a file with no O line are dropped when the dialog loads, leaving only
        // ok.nc.
        PunchingCodeDialog d = dialog(a, program("empty.nc", ""), program("bad.nc", "G0 X1\nM30"), program("ok.nc", "%\nO5\nM30\n%"));
        assertEquals(1, d.adapter.items.size());
    }

    @Test public void filesPickedFromTheWorkspaceLoadAndAllAreQueuedForSending() throws Exception {
        SendCodeActivity a = pickFromWorkspace("O0001.nc", "O0002.nc");
        // Loading is done when both picked files are selected and the first is shown in the
        // editor.
        waitFor(() -> a.selectedFiles.size() == 2 && a.textCodeView.getText().toString().contains("O0001"));
        a.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Send all files puts every selected file into the dialog's queue.
        clickRow(ShadowDialog.getLatestDialog(), a.getString(R.string.send_menu_send_all_files));
        assertEquals(2, a.punchingDialog.adapter.items.size());
    }

    // The compare control of the send dialog: two shared files queued for sending open the compare
    // screen, shown up to the licence check and, behind it, compared with what the machine sends.
    @Test public void compareFromTheSendDialogShowsSameAndDifferent() throws Exception {
        ArrayList<Uri> shared = new ArrayList<>();
        for (String program : new String[]{"%\nO0001 (ONE)\nG0 X1\nM30\n%", "%\nO0002 (TWO)\nG1 Y3\nM30\n%"}) {
            // substring(2, 7) cuts the O number after the leading percent and newline, so the URIs
            // end in O0001.nc and O0002.nc.
            Uri uri = Uri.parse("content://files.example/shared/" + program.substring(2, 7) + ".nc");
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(program.getBytes(StandardCharsets.UTF_8)));
            shared.add(uri);
        }
        // ACTION_SEND_MULTIPLE carries both URIs as an ArrayList in EXTRA_STREAM.
        Intent intent = new Intent(app, SendCodeActivity.class).setAction(Intent.ACTION_SEND_MULTIPLE).putExtra(Intent.EXTRA_STREAM, shared);
        SendCodeActivity a = Robolectric.buildActivity(SendCodeActivity.class, intent).setup().get();
        waitFor(() -> a.sender != null && a.sender.connStatus == ConnectionState.Connected && a.selectedFiles.size() == 2);
        a.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(ShadowDialog.getLatestDialog(), a.getString(R.string.send_menu_send_all_files));
        a.punchingDialog.findViewById(R.id.btn_compare_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The compare button uses a plain start, not one for a result, so the intent is read from
        // the application's started activities.
        Intent compare = shadowOf(app).getNextStartedActivity();
        assertEquals(AlvaNiaActivity.class.getName(), compare.getComponent().getClassName());

        ShadowBluetoothDevice.reset(); // the send screen closed the host's one shared socket; a phone opens a new one
        AlvaNiaActivity c = Robolectric.buildActivity(AlvaNiaActivity.class, compare).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Built from that intent, the compare screen first shows the not-authorised message.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.msg_not_authorised)));
        MachineTool m = AlvaNiaActivityTest.machine(c);
        c.authorized = true; // what a successful licence check leaves
        // The machine sends both programs; O0002 carries Y2 where the shared file has Y3.
        m.play("%\r\nO0001 (ONE)\r\nG0 X1\r\nM30\r\nO0002 (TWO)\r\nG1 Y2\r\nM30\r\n%".getBytes(StandardCharsets.US_ASCII));
        // The wait ends when noResultIds is empty; then row 0 reads Same and row 1 reads Different
        // (1) for its one changed line.
        waitFor(() -> ((java.util.Set<?>) c.adapter.noResultIds).isEmpty());
        assertEquals("Same", AlvaNiaActivityTest.rowText(c.rvMain, 0, R.id.row_state_text));
        assertEquals("Different (1)", AlvaNiaActivityTest.rowText(c.rvMain, 1, R.id.row_state_text));
    }

    /** The storage drivers and androidx FileProvider keep the storage folders of the first test that asked them. */
    @Before public void freshStorage() throws Exception {
        // Both caches are static and so outlive each test; FileProvider's cache field is private
        // and is cleared through reflection.
        StorageDriverCache.drivers.clear();
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Picks workspace files as the space chooser hands them back; a name whose file is gone is skipped. */
    SendCodeActivity pickFromWorkspace(String... names) throws Exception {
        // The workspace here is NC_Code under the app's external Documents folder, and two
        // programs are written there before the screen starts.
        File dir = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "NC_Code");
        dir.mkdirs();
        Files.write(new File(dir, "O0001.nc").toPath(), "%\nO0001 (ONE)\nM30\n%".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "O0002.nc").toPath(), "%\nO0002 (TWO)\nM30\n%".getBytes(StandardCharsets.UTF_8));
        SendCodeActivity a = Robolectric.buildActivity(SendCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(ShadowDialog.getLatestDialog(), a.getString(R.string.send_menu_select_files));
        // Select files starts SpaceChooserActivity; it is not run, and its answer is delivered
        // straight to the send screen.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(SpaceChooserActivity.class.getName(), asked.getComponent().getClassName());
        // The reply carries result code 2, the names under file-list and a fixed driver_id. Names
        // are passed as given, so a name with no file can be included.
        shadowOf(a).receiveResult(asked, 2, new Intent().putExtra("file-list", names).putExtra("driver_id", "92A61B8D529E4F0AB7F520726FC3DBD5"));
        return a;
    }

    @Test public void aPickedFileThatIsGoneIsSkippedAndTheRestLoad() throws Exception {
        // O0009.nc was never written, so only the two existing files load.
        SendCodeActivity a = pickFromWorkspace("O0009.nc", "O0001.nc", "O0002.nc");
        waitFor(() -> a.selectedFiles.size() == 2 && a.textCodeView.getText().toString().contains("O0001"));
    }

    /** Two files of the queue tapped quickly, before the editor shows the first: neither file takes the other's text. */
    @Test public void filesTappedInQuickSuccessionKeepTheirOwnText() throws Exception {
        SendCodeActivity a = pickFromWorkspace("O0001.nc", "O0002.nc");
        waitFor(() -> a.selectedFiles.size() == 2 && a.textCodeView.getText().toString().contains("O0001"));
        a.findViewById(R.id.btn_ctrl_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FileQueueDialog queue = (FileQueueDialog) ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = queue.findViewById(R.id.queue_recycler_view);
        // measure(0, 0) passes unspecified specs; the 1000 by 2000 layout that follows creates the
        // view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 and then row 0 are clicked with no idle between, so both loads are pending at
        // once.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor ends on the last file tapped, and the second file on disk still holds its own
        // program.
        assertTrue(a.textCodeView.getText().toString().contains("O0001"));
        assertTrue(new String(Files.readAllBytes(a.selectedFiles.get(1).toPath()), StandardCharsets.UTF_8).contains("O0002"));
    }
}
