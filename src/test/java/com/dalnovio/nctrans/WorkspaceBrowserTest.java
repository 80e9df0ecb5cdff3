/*
 * Drives the workspace browser and code editor through their UI under Robolectric, on real files
 * in the app's external Documents/NC_Code folder, which files() resets and seeds before each test.
 * The static helpers share one pattern: act on a view, menu or dialog, then idle the main looper;
 * waitFor polls for results produced on background threads. Most tests go through openWorkspace,
 * select rows by long press and tap, pick a menu action and answer its dialog, then check the
 * folder on disk. Others call the storage driver directly, or run a local ExchangeServer and feed
 * the chooser a simulated QR scan.
 */
package com.dalnovio.nctrans;

import static com.dalnovio.nctrans.SendCodeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.storage.StorageDriverCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.ExchangeServer;
import device.sim.QrCamera;
import org.robolectric.annotation.Config;

/** The workspace browser as a user reaches it: open the workspace, tap a file, edit and save it. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceBrowserTest {
    /**
     * Both fields are set anew by files() before each test; codeDir is the folder that the in-app
     * local storage lists.
     */
    private Application app;
    private File codeDir;

    @Before public void files() throws Exception {
        // The drivers are kept per process; each test has its own storage folders.
        StorageDriverCache.drivers.clear();
        // androidx FileProvider caches the first test's storage folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField reaches the field whatever its access, get(null) reads it as a static,
        // and clear() empties the cached map.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        codeDir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "NC_Code");
        codeDir.mkdirs();
        // The seed program is exactly 10 bytes: "O0001" is 5, a newline 1, "M30" 3 and a newline
        // 1. The transfer tests wait for that length.
        Files.write(new File(codeDir, "O0001.nc").toPath(), "O0001\nM30\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds, and ends early once done is
     * true. It never fails on timeout, so callers assert afterwards; the last idle runs work
     * posted just as the condition turned true.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row that shows the text. */
    static void tap(View root, String text) throws Exception {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SpaceChooserActivity openWorkspace() throws Exception {
        SpaceChooserActivity chooser = Robolectric.buildActivity(SpaceChooserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the in-app local storage entry opens the listing of NC_Code, where the seeded
        // files appear.
        tap(chooser.getWindow().getDecorView(), chooser.getString(R.string.in_app_local_storage));
        // A loading dialog that is still showing means the listing has not arrived yet.
        waitFor(() -> !chooser.loadingDialog.isShowing());
        assertFalse("the loading dialog closes when the list shows", chooser.loadingDialog.isShowing());
        return chooser;
    }

    /** Taps a file of the workspace and returns the editor it opens, once the file is loaded. */
    CodeEditorActivity openInEditor(String name) throws Exception {
        SpaceChooserActivity chooser = openWorkspace();
        tap(chooser.getWindow().getDecorView(), name);
        // The tap must have started the editor; getNextStartedActivity takes that intent off the
        // queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CodeEditorActivity.class.getName(), started.getComponent().getClassName());
        CodeEditorActivity editor = Robolectric.buildActivity(CodeEditorActivity.class, started).setup().get();
        // savedHash being set is the sign that the file's text is loaded.
        waitFor(() -> editor.savedHash != null);
        return editor;
    }

    @Test public void tappedFileOpensInTheEditorWhichSavesAnEdit() throws Exception {
        CodeEditorActivity editor = openInEditor("O0001.nc");
        assertEquals("O0001\nM30\n", editor.eTextCode.getText().toString());
        editor.eTextCode.setText("O0001\nG00 X1.\nM30\n");
        // The file is read right after the click with no waiting, so the save must finish within
        // the click.
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("O0001\nG00 X1.\nM30\n",
                new String(Files.readAllBytes(new File(codeDir, "O0001.nc").toPath()), StandardCharsets.UTF_8));
    }

    /** A program whose multi-byte comment crosses the loader's 2048-byte reads opens unchanged. */
    @Test public void aCommentAcrossTheReadChunksOpensUnchanged() throws Exception {
        // By byte offset, "O0002\n(" takes 7 bytes and the 2040 A's fill offsets 7 to 2046. The
        // two-byte UTF-8 form of the first umlaut therefore sits at offsets 2047 and 2048, split
        // across the first and second 2048-byte read.
        String text = "O0002\n(" + "A".repeat(2040) + "\u00c4\u00d6\u00dc)\nM30\n";
        Files.write(new File(codeDir, "O0002.nc").toPath(), text.getBytes(StandardCharsets.UTF_8));
        CodeEditorActivity editor = openInEditor("O0002.nc");
        assertEquals(text, editor.eTextCode.getText().toString());
    }

    /** A save whose file can no longer be opened for writing (a folder took its name) shows the error dialog. */
    @Test public void aSaveThatCannotOpenTheFileShowsTheError() throws Exception {
        CodeEditorActivity editor = openInEditor("O0001.nc");
        File file = new File(codeDir, "O0001.nc");
        // Both steps must succeed, leaving a directory at the file's path.
        assertTrue(file.delete() && file.mkdir());
        editor.eTextCode.setText("O0001\nG00 X1.\nM30\n");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals(editor.getString(R.string.saving_failed), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    static void longPress(View root, String text) throws Exception {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        // After the long press, the tests treat the row as selected and apply menu actions to it.
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Activity activity, int id) {
        // clickMenuItem goes through the activity's options-menu handling for that id.
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With text, the dialog's custom view must be an EditText; with null, the dialog is only
        // confirmed, as for a delete.
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String path) {
        return new File(codeDir, path);
    }

    private SpaceChooserActivity withFolderA() throws Exception {
        SpaceChooserActivity chooser = openWorkspace();
        menu(chooser, R.id.action_new_dir);
        // The padded name " A " yields a folder named "A", so the name is trimmed before the
        // folder is made.
        answer(" A ");
        assertTrue(file("A").isDirectory());
        return chooser;
    }

    @Test public void copyAndMoveIntoAFolderGiveTheRightFiles() throws Exception {
        Files.write(file("O0002.nc").toPath(), "O0002\n".getBytes(StandardCharsets.UTF_8));
        SpaceChooserActivity chooser = withFolderA();
        View root = chooser.getWindow().getDecorView();
        longPress(root, "O0001.nc");
        menu(chooser, R.id.action_copy);
        // Tapping folder A enters it, so the paste targets A.
        tap(root, "A");
        menu(chooser, R.id.action_paste);
        waitFor(() -> file("A/O0001.nc").exists());
        assertEquals("O0001\nM30\n", new String(Files.readAllBytes(file("A/O0001.nc").toPath()), StandardCharsets.UTF_8));
        // A copy leaves the source in place.
        assertTrue(file("O0001.nc").exists());

        // A new chooser starts again at the top of the workspace, where O0002.nc is.
        SpaceChooserActivity second = openWorkspace();
        root = second.getWindow().getDecorView();
        longPress(root, "O0002.nc");
        menu(second, R.id.action_move);
        tap(root, "A");
        menu(second, R.id.action_paste);
        waitFor(() -> !file("O0002.nc").exists());
        assertTrue(file("A/O0002.nc").exists());
        assertTrue(!file("O0002.nc").exists());
    }

    @Test public void aFolderIsNotPastedIntoItself() throws Exception {
        SpaceChooserActivity chooser = withFolderA();
        View root = chooser.getWindow().getDecorView();
        longPress(root, "A");
        menu(chooser, R.id.action_copy);
        tap(root, "A");
        menu(chooser, R.id.action_paste);
        // Either a pasted A/A or the loading dialog closing ends the wait, so the check below does
        // not sit through the full ten seconds.
        waitFor(() -> file("A/A").exists() || !chooser.loadingDialog.isShowing());
        // A holds only the media scanner's init file for a new empty folder (AppHelpers.scanPath).
        for (String name : file("A").list()) assertTrue(name, name.startsWith("init_"));
    }

    @Test public void deleteRemovesTheSelectedFile() throws Exception {
        SpaceChooserActivity chooser = openWorkspace();
        longPress(chooser.getWindow().getDecorView(), "O0001.nc");
        menu(chooser, R.id.action_delete);
        // Confirms the delete dialog without entering text.
        answer(null);
        waitFor(() -> !file("O0001.nc").exists());
        assertTrue(!file("O0001.nc").exists());
    }

    @Test public void anEmptyFolderNameMakesNoFolderAndShowsTheError() throws Exception {
        SpaceChooserActivity chooser = openWorkspace();
        menu(chooser, R.id.action_new_dir);
        // A name of only spaces trims to empty; the folder still holds only O0001.nc, hence the
        // count of 1.
        answer("  ");
        assertEquals(1, codeDir.list().length);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(chooser.getString(R.string.msg_create_folder_failed), shadowOf(error).getMessage().toString());
    }

    @Test public void shareSendsTheSelectedFiles() throws Exception {
        SpaceChooserActivity chooser = openWorkspace();
        longPress(chooser.getWindow().getDecorView(), "O0001.nc");
        menu(chooser, R.id.action_share);
        Intent chooserIntent = shadowOf(app).getNextStartedActivity();
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent, with one
        // stream per selected file.
        Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test public void calledForResultReturnsThePickedFile() throws Exception {
        ActivityController<SpaceChooserActivity> controller = Robolectric.buildActivity(SpaceChooserActivity.class);
        // The calling activity is set before setup, so the chooser already counts as started for a
        // result when it builds its screen.
        shadowOf(controller.get()).setCallingActivity(new android.content.ComponentName(app, SendCodeActivity.class));
        SpaceChooserActivity chooser = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = chooser.getWindow().getDecorView();
        tap(root, chooser.getString(R.string.in_app_local_storage));
        tap(root, "O0001.nc");
        assertTrue(chooser.isFinishing());
        // Tapping a file finishes the chooser with result code 3 and the picked names in the
        // file-list extra.
        assertEquals(3, shadowOf(chooser).getResultCode());
        String[] files = shadowOf(chooser).getResultIntent().getStringArrayExtra("file-list");
        assertEquals("O0001.nc", files[0]);
    }

    private app.drive.DriveFile entry(String path) {
        // The file length is read when the entry is built, so an entry made before its file is
        // deleted keeps the old size.
        return new app.drive.DriveFile("92A61B8D529E4F0AB7F520726FC3DBD5", file(path), codeDir, 0, file(path).length());
    }

    /** Rename onto a sibling's name, copies of one name into a folder, and a scan after a failed one. */
    @Test public void renameCopyAndScanKeepEveryFile() throws Exception {
        Files.write(file("O0002.nc").toPath(), "O0002\n".getBytes(StandardCharsets.UTF_8));
        Files.write(file("O0003.v2.nc").toPath(), "O0003\n".getBytes(StandardCharsets.UTF_8));
        SpaceChooserActivity chooser = withFolderA();
        app.storage.StorageDriver driver = chooser.getDriver();
        // Renaming onto an existing sibling's name leaves both files as they were: O0002.nc keeps
        // its text and O0001.nc remains.
        driver.rename(entry("O0001.nc"), "O0002.nc", new app.transmit.SpaceChooserResultCallback(chooser, entry("O0001.nc"), 0, 0));
        assertEquals("O0002\n", new String(Files.readAllBytes(file("O0002.nc").toPath()), StandardCharsets.UTF_8));
        assertTrue(file("O0001.nc").exists());

        Files.write(file("A/O0003.v2.nc").toPath(), "A3\n".getBytes(StandardCharsets.UTF_8));
        java.util.ArrayList<Object> copied = new java.util.ArrayList<>();
        // Two sources share the name O0003.v2.nc, one at the top and one in A, and the second list
        // is empty. The callback fires once with TRUE and is checked right away, so the copy
        // completes before copyFiles returns.
        driver.copyFiles(new java.util.ArrayList<>(java.util.Arrays.asList(entry("O0003.v2.nc"), entry("A/O0003.v2.nc"))),
                new java.util.ArrayList<>(), (ok, results) -> copied.add(ok), null);
        assertEquals(java.util.Arrays.asList(Boolean.TRUE), copied);
        // The number goes before the last extension only: O0003.v2.nc becomes "O0003.v2 (1).nc"
        // and "O0003.v2 (2).nc", keeping ".v2" in the base name.
        assertTrue(file("O0003.v2 (1).nc").exists() && file("O0003.v2 (2).nc").exists());

        java.util.ArrayList<Object> scans = new java.util.ArrayList<>();
        // The entry is built before the delete, so it names a file that no longer exists when
        // scanned.
        app.drive.DriveFile gone = entry("O0002.nc");
        file("O0002.nc").delete();
        driver.scanFiles(new java.util.ArrayList<>(java.util.Arrays.asList(gone)), (ok, found) -> scans.add(ok));
        waitFor(() -> scans.size() == 1);
        // The second scan starts only after the first has reported, and it still succeeds, so a
        // failed scan leaves the driver usable.
        driver.scanFiles(new java.util.ArrayList<>(java.util.Arrays.asList(entry("O0001.nc"))), (ok, found) -> scans.add(ok));
        waitFor(() -> scans.size() == 2);
        assertEquals(java.util.Arrays.asList(Boolean.FALSE, Boolean.TRUE), scans);
    }

    /** The workspace on a granted document tree: a rename reports the renamed file or the provider's refusal, a copy keeps the type. */
    @Test public void aTreeWorkspaceReportsEachRenameAndKeepsACopysType() throws Exception {
        Files.write(file("O0002.nc").toPath(), "O0002\n".getBytes(StandardCharsets.UTF_8));
        SpaceChooserActivity chooser = withFolderA();
        // A second driver over the same folder, reached through a simulated document tree rather
        // than plain files.
        app.storage.StorageDriver tree = new app.storage.StorageDriver(device.sim.FolderDocuments.tree(codeDir), app, "609C835ABC0648CABD44A764945EC02F");
        app.drive.DriveFile second = tree.findStorageFile("O0002.nc");
        tree.rename(second, "O0009.nc", new app.transmit.SpaceChooserResultCallback(chooser, second, 0, 0));
        assertTrue(file("O0009.nc").exists());
        // The callback updates the chooser's list: its first item now carries the new name.
        assertEquals("O0009.nc", ((app.data.SelectableItem) chooser.currentFragment.adapter.items.get(0)).storageFile.getFileName());
        app.drive.DriveFile first = tree.findStorageFile("O0001.nc");
        // Clearing earlier dialogs means the assertion below sees only a dialog raised by the
        // refused rename.
        ShadowAlertDialog.reset();
        // A display name cannot hold a slash: the provider refuses it.
        tree.rename(first, "O0001/2.nc", new app.transmit.SpaceChooserResultCallback(chooser, first, 1, 0));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        java.util.ArrayList<Object> copied = new java.util.ArrayList<>();
        // Here the second list names the target folder "A" and the progress callback returns null;
        // the result arrives later, hence the waitFor.
        tree.copyFiles(new java.util.ArrayList<>(java.util.Arrays.asList(first)), new java.util.ArrayList<>(java.util.Arrays.asList("A")),
                (ok, results) -> copied.add(ok), (done, total) -> null);
        waitFor(() -> !copied.isEmpty());
        assertEquals(java.util.Arrays.asList(Boolean.TRUE), copied);
        // createdMime records the type the tree was asked to create the copy with.
        assertEquals("application/octet-stream", device.sim.FolderDocuments.createdMime);
    }

    /**
     * Depth-first search by exact name through all subfolders, where directories match too.
     * listFiles returns null for a missing path or a plain file, which ends that branch.
     */
    private static File findIn(File dir, String name) {
        File[] children = dir.listFiles();
        if (children == null) return null;
        for (File child : children) {
            if (child.getName().equals(name)) return child;
            File found = findIn(child, name);
            if (found != null) return found;
        }
        return null;
    }

    /** Scans the exchange server's QR code (address, token, type) and hands the chooser what the scanner returns. */
    private static void scanned(SpaceChooserActivity chooser, int menuId, ExchangeServer server, int type) throws Exception {
        menu(chooser, menuId);
        // The menu action must have started the scanner for a result; the test takes that request
        // off the queue.
        Intent started = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScannerActivity.class.getName(), started.getComponent().getClassName());
        // The payload holds the server's base URL, token and a type. The tests pass 1 with the
        // show-QR menu to upload and 2 with the scan-QR menu to download.
        String json = new org.json.JSONObject().put("base_url", server.baseUrl()).put("token", server.token()).put("type", type).toString();
        QRCodeScannerActivity scanner = QrCamera.scan(started, json);
        // The scanner's result code and data go back to the chooser as the answer to its request.
        shadowOf(chooser).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Cancel in the transfer's progress dialog stops the queue after the file under way. */
    @Test @Config(shadows = QrCamera.class) public void anUploadAndADownloadCancelledFromTheirDialogStop() throws Exception {
        Files.write(file("O0002.nc").toPath(), "O0002\n".getBytes(StandardCharsets.UTF_8));
        File store = new File(app.getCacheDir(), "exchange");
        // Two files wait in the store's NC folder for the download half of the test.
        Files.createDirectories(new File(store, "NC").toPath());
        Files.write(new File(store, "NC/O0003.nc").toPath(), "O0003\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(store, "NC/O0004.nc").toPath(), "O0004\n".getBytes(StandardCharsets.UTF_8));
        ExchangeServer server = new ExchangeServer(0, store, "tok");
        server.start();
        try {
            SpaceChooserActivity chooser = openWorkspace();
            View root = chooser.getWindow().getDecorView();
            longPress(root, "O0001.nc");
            // The long press selects O0001.nc and the tap adds O0002.nc, so the upload has two
            // files.
            tap(root, "O0002.nc");
            scanned(chooser, R.id.action_show_qrcode, server, 1);
            // The progress dialog is the newest dialog once the scan result is handled.
            android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            progress.findViewById(R.id.btnCancel).performClick();
            waitFor(() -> !progress.isShowing());
            assertFalse(progress.isShowing());
            // After cancel, at most one of the two selected files reached the server.
            assertTrue(findIn(store, "O0001.nc") == null || findIn(store, "O0002.nc") == null);

            SpaceChooserActivity second = openWorkspace();
            scanned(second, R.id.action_scan_qrcode, server, 2);
            android.app.Dialog download = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            download.findViewById(R.id.btnCancel).performClick();
            waitFor(() -> !download.isShowing());
            assertFalse(download.isShowing());
            // After cancel, O0004.nc is not in the workspace.
            assertEquals(null, findIn(codeDir, "O0004.nc"));
        } finally {
            server.stop();
        }
    }

    @Test @Config(shadows = QrCamera.class) public void anUploadThenADownloadGiveBackTheSameBytes() throws Exception {
        File store = new File(app.getCacheDir(), "exchange");
        ExchangeServer server = new ExchangeServer(0, store, "tok");
        server.start();
        try {
            SpaceChooserActivity chooser = withFolderA();
            View root = chooser.getWindow().getDecorView();
            longPress(root, "O0001.nc");
            scanned(chooser, R.id.action_show_qrcode, server, 1);
            // The upload runs in the background and the file can appear before it is complete, so
            // its length is awaited as well.
            waitFor(() -> findIn(store, "O0001.nc") != null);
            File uploaded = findIn(store, "O0001.nc");
            assertNotNull(uploaded);
            waitFor(() -> uploaded.length() == 10);

            SpaceChooserActivity second = openWorkspace();
            // Entering A makes it the download target, so the downloaded copy is found apart from
            // the seed at the top.
            tap(second.getWindow().getDecorView(), "A");
            scanned(second, R.id.action_scan_qrcode, server, 2);
            waitFor(() -> findIn(file("A"), "O0001.nc") != null);
            File downloaded = findIn(file("A"), "O0001.nc");
            assertNotNull(downloaded);
            waitFor(() -> downloaded.length() == 10);
            // The downloaded copy matches the 10-byte seed exactly.
            assertEquals("O0001\nM30\n", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
    }

    @Test public void invertedSelectionDeletesOnlyTheOtherFile() throws Exception {
        Files.write(file("O0002.nc").toPath(), "O0002\n".getBytes(StandardCharsets.UTF_8));
        SpaceChooserActivity chooser = openWorkspace();
        longPress(chooser.getWindow().getDecorView(), "O0001.nc");
        // With O0001.nc selected, inverting leaves only O0002.nc selected before the delete is
        // confirmed.
        menu(chooser, R.id.action_invert_selection);
        menu(chooser, R.id.action_delete);
        answer(null);
        waitFor(() -> !file("O0002.nc").exists());
        assertTrue(file("O0001.nc").exists());
        assertFalse(file("O0002.nc").exists());
    }
}
