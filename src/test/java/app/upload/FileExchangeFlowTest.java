/*
 * Runs the file exchange's download and upload paths against a local ExchangeServer that serves a
 * temporary store folder. Before each test the server is started with the token "tok" and one
 * file, NC/O0001.nc; it is stopped after each test. The download tests pass an empty successful
 * result to UploadResultHandler, which wraps a TaskProgressHandler around a FileDownloader. They
 * then poll the workspace folder while running the main looper. Another test feeds a hand-built
 * listing response straight to ListingResponseHandler, and the last calls FileUploader.uploadNext
 * for a file that was deleted beforehand.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import dialogs.ProgressDialog;
import server.ExchangeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15's download half as SpaceChooserCallback joins it (type 2): probe -> listing -> queued
 * downloads into the workspace folder, against the exchange server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExchangeFlowTest {
    /**
     * Gives each test its own store and workspace folders, removed when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ExchangeServer server;

    @Before public void start() throws Exception {
        File store = tmp.newFolder("store");
        new File(store, "NC").mkdirs();
        // These bytes, "O0001\nM30\n", are the exact content both download tests expect to find in
        // the workspace.
        Files.write(new File(store, "NC/O0001.nc").toPath(), "O0001\nM30\n".getBytes(StandardCharsets.UTF_8));
        server = new ExchangeServer(0, store, "tok");
        server.start();
    }

    @After public void stop() {
        server.stop();
    }

    @Test public void downloadsEveryListedFileIntoTheFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File workspace = tmp.newFolder("workspace");
        // The token must match the server's "tok". Files are expected under the listed folder
        // inside workspace, here NC/O0001.nc.
        FileDownloader encoder = new FileDownloader(activity, server.baseUrl(), "tok", workspace);
        ProgressDialog dialog = new ProgressDialog(activity);
        // An empty successful result is enough to start the exchange. The files arrive
        // asynchronously, hence the polling loop that follows.
        new upload.UploadResultHandler(0, new TaskProgressHandler(encoder, dialog, 0))
                .invoke(new com.github.kittinunf.result.Result.Success<>(new byte[0]));
        File got = new File(workspace, "NC/O0001.nc");
        // Polls up to 100 times at 50 ms, about five seconds, until the file appears. A further
        // 200 ms wait and looper run let the write finish before its bytes are compared.
        for (int i = 0; i < 100 && !got.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.exists());
        assertArrayEquals("O0001\nM30\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(got.toPath()));
    }

    /** A file of the same name already in the entry's folder is kept; the download takes a new name. */
    @Test public void aDownloadKeepsTheFileOfTheSameNameInItsFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File workspace = tmp.newFolder("workspace");
        new File(workspace, "NC").mkdirs();
        // The existing NC/O0001.nc holds "mine\n", so a download that overwrote it would be caught
        // by the first comparison below.
        Files.write(new File(workspace, "NC/O0001.nc").toPath(), "mine\n".getBytes(StandardCharsets.UTF_8));
        FileDownloader encoder = new FileDownloader(activity, server.baseUrl(), "tok", workspace);
        new upload.UploadResultHandler(0, new TaskProgressHandler(encoder, new ProgressDialog(activity), 0))
                .invoke(new com.github.kittinunf.result.Result.Success<>(new byte[0]));
        File got = new File(workspace, "NC/O0001 (1).nc");
        // Waits on length rather than existence because the downloaded content is ten bytes; the
        // file is complete only once its length reaches 10.
        for (int i = 0; i < 100 && got.length() < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals("mine\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(workspace, "NC/O0001.nc").toPath()));
        assertArrayEquals("O0001\nM30\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(got.toPath()));
    }

    /** A listed key with reserved characters (a file named "a&b #1.nc") reaches the download address whole. */
    @Test public void aListedKeyKeepsItsReservedCharacters() throws Exception {
        // Builds a Fuel Response by hand whose body is the JSON listing, so the handler parses it
        // without a network request; the server URL only fills the response's URL field.
        app.remote.RemoteListing listing = new app.remote.RemoteListing(server.baseUrl());
        byte[] body = "[{\"name\":\"a&b #1.nc\",\"key\":\"NC/a&b #1.nc\",\"dir\":\"NC\",\"mod\":0}]".getBytes(StandardCharsets.UTF_8);
        com.github.kittinunf.fuel.core.Response response = new com.github.kittinunf.fuel.core.Response(new java.net.URL(server.baseUrl()), 200, "",
                new com.github.kittinunf.fuel.core.Headers(), body.length, com.github.kittinunf.fuel.core.requests.DefaultBody.Companion
                        .from(() -> new java.io.ByteArrayInputStream(body), () -> (long) body.length, StandardCharsets.UTF_8));
        new app.remote.ListingResponseHandler(listing, 1, (app.remote.ListingCallback) ok -> { }).invoke(com.github.kittinunf.fuel.Fuel.INSTANCE.get(server.baseUrl(), null),
                response, new com.github.kittinunf.result.Result.Success<>(body));
        // getQueryParameter decodes the query, so getting back the full key shows the & and # were
        // escaped when the download address was built. An unescaped & would cut the value short,
        // and a # would start a fragment.
        org.junit.Assert.assertEquals("NC/a&b #1.nc", ((UploadEntry) listing.entries.get(0)).path.getQueryParameter("path"));
    }

    /** An upload whose file can no longer be opened ends the transfer: the progress dialog closes. */
    @Test public void anUploadOfAFileThatIsGoneClosesItsDialog() throws Exception {
        // Clears FileProvider's static cache by reflection so no path strategy cached by an
        // earlier test in the same JVM is reused for this activity's files folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getExternalFilesDir(null);
        File file = new File(dir, "O0002.nc");
        Files.write(file.toPath(), "O0002\n".getBytes(StandardCharsets.UTF_8));
        app.drive.DriveFile entry = new app.drive.DriveFile("92A61B8D529E4F0AB7F520726FC3DBD5", file, dir, 0, file.length());
        // The DriveFile is built while the file exists, taking its length, and the file is deleted
        // only afterwards. The upload therefore fails only when it tries to open the file.
        file.delete();
        FileUploader transfer = new FileUploader(activity, null, server.baseUrl(), "tok", "92A61B8D529E4F0AB7F520726FC3DBD5");
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        // The queue holds a single item. Running the main looper afterwards executes whatever the
        // failed upload posts, which must include closing the shown dialog.
        transfer.uploadNext(0, 1, new java.util.LinkedList<>(java.util.Arrays.asList(new UploadItem(entry, new java.util.ArrayList<>()))), dialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
