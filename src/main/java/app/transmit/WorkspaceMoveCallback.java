/*
 * Receives progress callbacks for a workspace move as a done count, a total and a name that is not
 * used. Only when the two counts are equal does it act. It then collects the parent folder of
 * every moved file and asks MediaScannerConnection to scan those paths. A one-shot timer dismisses
 * the progress dialog 1000 ms later, whether or not the scan has finished. Every call returns
 * Unit.INSTANCE.
 */
package app.transmit;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.dalnovio.nctrans.SettingsActivity;

import app.scan.MediaScanListener;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import dialogs.ProgressDialog;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkspaceMoveCallback implements Function3<Object, Object, Object, Object> {
    public final ArrayList files;
    public final SettingsActivity.SettingsFragment activity;
    public final ProgressDialog progressDialog;

    public WorkspaceMoveCallback(ArrayList arrayList, SettingsActivity.SettingsFragment settingsFragment, ProgressDialog progressDialog) {
        this.files = arrayList;
        this.activity = settingsFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int intValue = (Integer) p1;
        int intValue2 = (Integer) p2;
        Intrinsics.checkNotNullParameter((String) p3, "<unused var>");
        // Once the last file is done, rescan the parent folders and close the dialog
        if (intValue == intValue2) {
            // One parent per file, duplicates included, so three files in one folder add that
            // folder three times.
            ArrayList dirs = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
            for (File file : (Iterable<File>) files) {
                File parentFile = file.getParentFile();
                // Every file must have a parent directory. checkNotNull throws otherwise, before
                // any scan starts.
                Intrinsics.checkNotNull(parentFile);
                dirs.add(parentFile);
            }
            File[] dirs2 = (File[]) dirs.toArray(new File[0]);
            SettingsActivity.SettingsFragment settingsFragment = activity;
            Context context = settingsFragment.requireContext();
            Intrinsics.checkNotNullParameter(dirs2, "files");
            // The listener gets a counter starting at 0 and the same directory array that is
            // passed in.
            MediaScanListener listener = new MediaScanListener(new AtomicInteger(0), null, dirs2);
            ArrayList files = new ArrayList(dirs2.length);
            for (File file2 : dirs2) {
                files.add(file2.getAbsolutePath());
            }
            MediaScannerConnection.scanFile(context, (String[]) files.toArray(new String[0]), null, listener);
            Timer timer = new Timer("move_workspace");
            // The dismissal runs on the timer's own thread after 1000 ms and is independent of the
            // scan listener.
            timer.schedule(new DismissDialogTask(progressDialog, 0), 1000L);
        }
        return Unit.INSTANCE;
    }
}
