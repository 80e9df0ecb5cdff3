/*
 * Runs when one queued download's response arrives and decides how the queue goes on. A failure
 * ends the whole queue: the partial file is deleted, the dialog closes on the UI thread, and the
 * handler gets FALSE. A success stamps the file's time and asks the owner for the next entry, and
 * this repeats until the queue is empty.
 */
package app.upload;

import android.app.Activity;
import android.util.Log;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.result.Result;

import java.io.File;
import java.util.LinkedList;

import app.transmit.SpaceChooserBackHandler;
import dialogs.ProgressDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Response handler for one download. On error it deletes the partial file, closes the dialog and
 * reports FALSE; otherwise it keeps the server's modification time and starts the next entry.
 */
public final class DownloadResultHandler implements Function1 {
    public final FileDownloader owner;
    public final UploadEntry entry;
    public final File file;
    public final int index;
    public final int total;
    public final LinkedList queue;
    public final ProgressDialog dialog;

    public DownloadResultHandler(FileDownloader owner, UploadEntry entry, File file, int index, int total, LinkedList queue, ProgressDialog dialog) {
        this.owner = owner;
        this.entry = entry;
        this.file = file;
        this.index = index;
        this.total = total;
        this.queue = queue;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // component2 of the Fuel Result is its error part; null means the download succeeded.
        FuelError error = (FuelError) ((Result) obj).component2();
        if (error != null) {
            String message = error.getLocalizedMessage();
            Log.d("tag_app", message == null ? "" : message);
            // Removes whatever was written so far, so a failed entry leaves no file behind.
            this.file.delete();
            ((Activity) this.owner.target).runOnUiThread(new DialogRunnable(this.dialog, 3));
            // In the download role the owner's childEncoders field holds the completion handler;
            // it may be null, and then no result is reported.
            SpaceChooserBackHandler backHandler = (SpaceChooserBackHandler) this.owner.childEncoders;
            if (backHandler != null) {
                backHandler.i(Boolean.FALSE);
            }
        } else {
            // Scaled by 1000 to milliseconds, so 1700 becomes 1700000. A value of 0 or less leaves
            // the file with its write time.
            if (this.entry.modified > 0) {
                this.file.setLastModified(this.entry.modified * 1000);
            }
            // index + 1 moves the progress counter on; the entry itself was already taken off the
            // queue by downloadNext.
            this.owner.downloadNext(this.index + 1, this.total, this.queue, this.dialog);
        }
        return Unit.INSTANCE;
    }
}
