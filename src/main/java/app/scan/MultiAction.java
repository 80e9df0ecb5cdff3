/*
 * Two-argument callback that switches on kind. Kind 0 takes a success flag and a list of CacheKey.
 * On success it refreshes the first key's DriveFile through the StorageDriver in first, using the
 * context of the DriverHolder in second. In every case it then passes the flag and that file, or
 * null, to the ReceiveResultHandler in third. Any other kind takes (index, total) progress. When
 * the two values are equal, it media-scans the workspace files in second and reports each
 * completion to a WorkspaceMoveCallback.
 */
package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

import app.drive.DriveFile;
import app.driver.DriverHolder;
import app.storage.StorageDriver;
import app.transmit.ReceiveResultHandler;
import app.transmit.WorkspaceMoveCallback;

import com.dalnovio.nctrans.SettingsActivity;

import dialogs.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import checks.NullChecks;

public final class MultiAction implements Function2<Object, Object, Object> {
    /**
     * first, second and third have different types per kind and are cast only in the matching
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                boolean success = ((Boolean) obj).booleanValue();
                List list = (List) obj2;
                NullChecks.checkNotNullParameter("files", list);
                DriveFile f = null;
                // On success an empty list makes the non-null check throw, so success requires at
                // least one key.
                if (success) {
                    Context ctx = (Context) ((DriverHolder) this.second).context;
                    CacheKey head = (CacheKey) (list.isEmpty() ? null : list.get(0));
                    DriveFile df = head != null ? head.sourceFile : null;
                    NullChecks.checkNotNull(df);
                    ((StorageDriver) obj3).refreshFile(ctx, df);
                }
                // The result step tolerates an empty list, in which case the handler receives
                // null.
                CacheKey key = (CacheKey) (list.isEmpty() ? null : list.get(0));
                if (key != null) {
                    f = key.sourceFile;
                }
                ((ReceiveResultHandler) this.third).invoke(success, f);
                return Unit.INSTANCE;
            default:
                // Compares int values, not Integer boxes, so 500 and 500 match even outside the
                // small-value box cache.
                if (((Integer) obj).intValue() == ((Integer) obj2).intValue()) {
                    SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) obj3;
                    // requireContext throws IllegalStateException if the fragment is not attached.
                    Context context = fragment.requireContext();
                    ArrayList workspaceFiles = (ArrayList) this.second;
                    File[] fileArr = (File[]) workspaceFiles.toArray(new File[0]);
                    WorkspaceMoveCallback moveCallback = new WorkspaceMoveCallback(workspaceFiles, fragment, (ProgressDialog) this.third);
                    NullChecks.checkNotNullParameter("files", fileArr);
                    // A fresh completion counter starting at 0, so the callback sees counts 1..n
                    // for n files.
                    AtomicInteger counter = new AtomicInteger(0);
                    ArrayList paths = new ArrayList(fileArr.length);
                    for (File file2 : fileArr) {
                        paths.add(file2.getAbsolutePath());
                    }
                    MediaScannerConnection.scanFile(context, (String[]) paths.toArray(new String[0]), null, new MediaScanListener(counter, moveCallback, fileArr));
                }
                return Unit.INSTANCE;
        }
    }
}
