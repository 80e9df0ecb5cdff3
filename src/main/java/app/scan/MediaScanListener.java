/*
 * Relays each MediaScannerConnection completion to a three-argument callback as (completed count,
 * file total, scanned path). Completions are counted in the counter supplied by the caller.
 */
package app.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function3;
import checks.NullChecks;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AtomicInteger counter;
    public final Function3 callback;
    public final File[] files;

    public MediaScanListener(AtomicInteger counter, Function3 callback, File[] files) {
        this.counter = counter;
        this.callback = callback;
        this.files = files;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        // The counter advances even when callback is null, so the sequence seen by a callback
        // stays 1..n.
        int incrementAndGet = this.counter.incrementAndGet();
        Function3 callback = this.callback;
        if (callback != null) {
            // The scanned path must be non-null to be forwarded. The uri is not passed on.
            NullChecks.checkNotNull(str);
            callback.invoke(Integer.valueOf(incrementAndGet), Integer.valueOf(this.files.length), str);
        }
    }
}
