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
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ExchangeServer server;

    @Before public void start() throws Exception {
        File store = tmp.newFolder("store");
        new File(store, "NC").mkdirs();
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
        JsonEncoder encoder = new JsonEncoder(activity, server.baseUrl(), "tok", workspace);
        ProgressDialog dialog = new ProgressDialog(activity);
        new upload.UploadResultHandler(0, new TaskProgressHandler(encoder, dialog, 0))
                .invoke(new com.github.kittinunf.result.Result.Success<>(new byte[0]));
        File got = new File(workspace, "NC/O0001.nc");
        for (int i = 0; i < 100 && !got.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.exists());
        assertArrayEquals("O0001\nM30\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(got.toPath()));
    }
}
