/*
 * Per-file callback that deletes the file at the given path if it exists, and counts each call in
 * a shared AtomicInteger. When the count reaches the number of pending files, it submits all
 * pending paths to MediaScannerConnection. A new MediaScanListener with its own counter then
 * relays each scan completion to onComplete.
 */
package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import checks.NullChecks;

public final class MediaScanBatch implements Function3 {
    /**
     * Shared by every call for one batch. It must start at 0 so that the count can equal the
     * pending size.
     */
    public final AtomicInteger counter;
    public final ArrayList pendingFiles;
    public final Context context;
    public final ProgressForwarder onComplete;

    public MediaScanBatch(AtomicInteger counter, ArrayList pendingFiles, Context context, ProgressForwarder onComplete) {
        this.counter = counter;
        this.pendingFiles = pendingFiles;
        this.context = context;
        this.onComplete = onComplete;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Integer) obj).getClass();
        ((Integer) obj2).getClass();
        String p = (String) obj3;
        NullChecks.checkNotNullParameter("p", p);
        File file = new File(p);
        // The delete result is ignored, so the count advances and the scan still runs even if
        // deletion fails.
        if (file.exists()) {
            file.delete();
        }
        // incrementAndGet yields each value once even with concurrent callbacks. With 3 pending
        // files, only the call that produces 3 starts the scan, and an empty list never triggers
        // it.
        if (this.counter.incrementAndGet() == this.pendingFiles.size()) {
            File[] files = (File[]) this.pendingFiles.toArray(new File[0]);
            Context context = this.context;
            ProgressForwarder forwarder = this.onComplete;
            NullChecks.checkNotNullParameter("context", context);
            NullChecks.checkNotNullParameter("files", files);
            // A separate counter for scan completions, so the listener counts 1..n independently
            // of the deletion count.
            AtomicInteger counter = new AtomicInteger(0);
            ArrayList paths = new ArrayList(files.length);
            for (File file2 : files) {
                paths.add(file2.getAbsolutePath());
            }
            // With null MIME types the scanner infers each type from the file extension.
            MediaScannerConnection.scanFile(context, (String[]) paths.toArray(new String[0]), null, new MediaScanListener(counter, forwarder, files));
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
